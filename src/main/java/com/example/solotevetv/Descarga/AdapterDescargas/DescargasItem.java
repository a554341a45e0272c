/*
 * Holds one downloaded video as seven strings: file name, folder, three size texts, download id
 * and image source. ListaDescartgados fills it from a "descarga" row, and DescargasAdapter
 * displays it and sends it to the player and the delete request.
 */
package com.example.solotevetv.Descarga.AdapterDescargas;

public class DescargasItem {

    private String NombreDescargas;
    private String RutaDescargas;
    private String PesoDescargas;
    private String Peso2Descargas;
    private String Peso3Descargas;
    private String IdDescargas;
    private String Imgdescargas;

    /**
     * The activity passes pesoarchivo, pesoarchivo2 and pesodescarga as the three sizes; the
     * adapter displays only the first.
     */
    public DescargasItem(String nombre,  String ruta, String peso, String peso2, String peso3,String idd,String imgg) {

        NombreDescargas= nombre;
        RutaDescargas= ruta;
        PesoDescargas= peso;
        Peso2Descargas= peso2;
        Peso3Descargas= peso3;
        IdDescargas= idd;
        Imgdescargas= imgg;
    }



    public String getNombreDescargas() {
        return NombreDescargas;
    }

    public String getRutaDescargas() {
        return RutaDescargas;
    }
    public String getPesoDescargas() {
        return PesoDescargas;
    }
    public String getPeso2Descargas() {
        return Peso2Descargas;
    }
    public String getPeso3Descargas() {
        return Peso3Descargas;
    }
    public String getIdDescargas() {
        return IdDescargas;
    }

    public String getImgdescargas() {
        return Imgdescargas;
    }
}
