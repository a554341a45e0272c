package com.example.solotevetv.Contenido.AdapterContenido;

/**
 * A program of a genre's grid: its name, Base64 image and code, whether it has a calendar ("si" or
 * "no"), and the year and month of its last episode.
 */
public class Genero {

    private String Titleg;
    private String Imgg;
    private String Idprogramag;
    private String Calendario;
    private String UltimoAno;
    private String UltimoMes;

    public Genero(String titleg, String imgg, String idprogramag, String calendario, String ultimoAno, String ultimoMes) {
        Titleg = titleg;
        Imgg = imgg;
        Idprogramag = idprogramag;
        Calendario = calendario;
        UltimoAno = ultimoAno;
        UltimoMes = ultimoMes;
    }

    public String getTitleg() {
        return Titleg;
    }

    public String getImgg() {
        return Imgg;
    }

    public String getIdprogramag() {
        return Idprogramag;
    }

    public String getCalendario() {
        return Calendario;
    }

    public String getUltimoAno() {
        return UltimoAno;
    }

    public String getUltimoMes() {
        return UltimoMes;
    }
}
