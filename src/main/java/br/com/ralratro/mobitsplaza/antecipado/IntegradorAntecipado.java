/*
 * Exposes two entry points that hand a context and a parameter map to the same-named methods of
 * Integrador through reflection. Callers must therefore handle the reflective exceptions declared
 * here instead of compile-time errors.
 */
package br.com.ralratro.mobitsplaza.antecipado;

import android.content.Context;

import br.com.ralratro.mobitsplaza.integradorantecipado.Integrador;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

public class IntegradorAntecipado {

    public static void iniciarIris(Context context, Map<String, Object> mapaParams) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // The method is resolved by name and by the exact parameter types Context and Map. A
        // renamed or retyped target only fails here, at run time, as NoSuchMethodException.
        // Exceptions thrown inside the target come back wrapped in InvocationTargetException.
        Method method = Integrador.class.getMethod("iniciarIris", Context.class, Map.class);
        Object[] objects = new Object[2];
        objects[0]=context;
        objects[1]=mapaParams;
        method.invoke(Integrador.class,objects);

    }

    public static void iniciarPrizor(Context context, Map<String, Object> mapaParams) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        Method method = Integrador.class.getMethod("iniciarPrizor",Context.class, Map.class);
        Object[] args = new Object[2];
        args[0] = context;
        args[1] = mapaParams;
        method.invoke(Integrador.class, args);

    }
}
