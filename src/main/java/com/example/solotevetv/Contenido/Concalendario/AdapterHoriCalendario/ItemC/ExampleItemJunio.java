/*
 * Value holder for fourteen strings, assigned positionally by the constructor and read back
 * through one getter per field. It does no validation, so null or empty strings are kept as given.
 * Apart from ListaSNJun, which has a setter, the values stay as constructed.
 */
package com.example.solotevetv.Contenido.Concalendario.AdapterHoriCalendario.ItemC;

/**
 * This class declares no supertype or interface in common with the other ExampleItem classes even
 * though the fields match. Code covering several of them must treat each class and its suffixed
 * getters separately.
 */
public class ExampleItemJunio {

    private String NombreJun;
    private String CapitulosJun;
    private String DiaJun;
    private String Dia2Jun;
    private String MesJun;
    private String AnioJun;
    private String VideoJun;
    private String RutavideoJun;
    private String VistoJun;
    private String ListaJun;
    private String ListaSNJun;
    private String CodigJun;
    private String DescargaJun;
    private String RutavodJun;

    /**
     * Because all fourteen parameters share the String type, a misordered call compiles; argument
     * order must match the declared fields.
     */
    public ExampleItemJunio(String nombreJun, String capitulosJun, String diaJun,
                            String dia2Jun, String mesJun, String anioJun, String videoJun, String rutavideoJun,
                            String vistoJun, String listaJun, String listaSNJun, String codigJun,String descargaJun,String rutavodJun) {

        NombreJun = nombreJun;
        CapitulosJun = capitulosJun;
        DiaJun = diaJun;
        Dia2Jun = dia2Jun;
        MesJun = mesJun;
        AnioJun = anioJun;
        VideoJun = videoJun;
        RutavideoJun = rutavideoJun;
        VistoJun = vistoJun;
        ListaJun = listaJun;
        ListaSNJun = listaSNJun;
        CodigJun = codigJun;
        DescargaJun =descargaJun;
        RutavodJun =rutavodJun;
    }

    public String getNombreJun() {
        return NombreJun;
    }
    public String getCapitulosJun() {
        return CapitulosJun;
    }


    public String getDiaJun() {
        return DiaJun;
    }
    public String getDia2Jun() {
        return Dia2Jun;
    }


    public String getMesJun() {
        return MesJun;
    }
    public String getAnioJun() {
        return AnioJun;
    }

    public String getVideoJun() {
        return VideoJun;
    }
    public String getRutavideoJun() {
        return RutavideoJun;
    }


    public String getVistoJun() {
        return VistoJun;
    }
    public String getListaJun() {
        return ListaJun;
    }

    public String getListaSNJun() {
        return ListaSNJun;
    }
    /**
     * This setter overwrites the constructor's value with whatever it receives, null included.
     */
    public void setListaSNJun(String listaSNJun) {
        ListaSNJun = listaSNJun;
    }
    public String getCodigJun() {
        return CodigJun;
    }

    public String getDescargaJun() {
        return DescargaJun;
    }
    public String getRutavodJun() {
        return RutavodJun;
    }
}
