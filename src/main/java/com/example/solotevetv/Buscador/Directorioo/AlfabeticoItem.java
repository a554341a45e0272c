/*
 * Holds one name string, read through getAlNombre; the no-argument constructor leaves it null.
 */
package com.example.solotevetv.Buscador.Directorioo;

public class AlfabeticoItem {

    private String AlNombre;

    public AlfabeticoItem(String alNombre) {
        AlNombre = alNombre;

    }

    public AlfabeticoItem() {
    }

    public String getAlNombre() {
        return AlNombre;
    }

}
