package br.com.ralratro.mobitsplaza;

/** A base screen for the registry test. */
public class FakeScreen {
}
