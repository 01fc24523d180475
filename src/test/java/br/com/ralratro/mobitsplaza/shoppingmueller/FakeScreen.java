package br.com.ralratro.mobitsplaza.shoppingmueller;

/** The flavour's replacement of the registry test's screen. */
public class FakeScreen extends br.com.ralratro.mobitsplaza.FakeScreen {
}
