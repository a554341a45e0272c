/*
 * Holds one saved-list row as three strings: the adapter shows the name and date, and sends the
 * video value as "vi" when deleting; equality stays identity-based.
 */
package com.example.solotevetv.Usuario.ListaUser;

public class ListaUserItem {
    private String NombreLi;
    private String FechaLi;
    private String VideoLi;

    public ListaUserItem(String nombreLi, String fechaLi, String videoLi) {
        NombreLi = nombreLi;
        FechaLi = fechaLi;
        VideoLi = videoLi;
    }

    public String getNombreLi() {
        return NombreLi;
    }

    public String getFechaLi() {
        return FechaLi;
    }

    public String getVideoLi() {
        return VideoLi;
    }
}
