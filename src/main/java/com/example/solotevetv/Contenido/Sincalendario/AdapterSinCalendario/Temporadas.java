/*
 * Immutable season entry: a title shown in the list and a code that AdapterTemporadas passes on
 * when the season is opened.
 */
package com.example.solotevetv.Contenido.Sincalendario.AdapterSinCalendario;

public class Temporadas {
    private String Titulo;
    private String Codigo;

    public Temporadas(String titulo, String codigo) {
        Titulo = titulo;
        Codigo = codigo;
    }

    public String getTitulo() {
        return Titulo;
    }

    public String getCodigo() {
        return Codigo;
    }
}
