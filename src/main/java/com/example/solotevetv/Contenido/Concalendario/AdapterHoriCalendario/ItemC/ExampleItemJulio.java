/*
 * Keeps fourteen strings handed to the constructor in fixed order and gives each back through a
 * dedicated getter. Nothing is checked, so null or empty inputs survive unchanged. ListaSNJul
 * alone has a setter and is the only field that can change once the object exists.
 */
package com.example.solotevetv.Contenido.Concalendario.AdapterHoriCalendario.ItemC;

/**
 * The class has no base class or interface, so it cannot be used interchangeably with the other
 * ExampleItem classes even though they declare the same fields. Changes to the layout must be made
 * in each one.
 */
public class ExampleItemJulio {

    private String NombreJul;
    private String CapitulosJul;
    private String DiaJul;
    private String Dia2Jul;
    private String MesJul;
    private String AnioJul;
    private String VideoJul;
    private String RutavideoJul;
    private String VistoJul;
    private String ListaJul;
    private String ListaSNJul;
    private String CodigJul;
    private String DescargaJul;
    private String RutavodJul;

    /**
     * Every parameter is a String, so two arguments given in the wrong order go unnoticed by the
     * compiler; the call must follow the field order above.
     */
    public ExampleItemJulio(String nombreJul, String capitulosJul, String diaJul,
                            String dia2Jul, String mesJul, String anioJul, String videoJul, String rutavideoJul,
                            String vistoJul, String listaJul, String listaSNJul, String codigJul,String descargaJul,String rutavodJul) {

        NombreJul = nombreJul;
        CapitulosJul = capitulosJul;
        DiaJul = diaJul;
        Dia2Jul = dia2Jul;
        MesJul = mesJul;
        AnioJul = anioJul;
        VideoJul = videoJul;
        RutavideoJul = rutavideoJul;
        VistoJul = vistoJul;
        ListaJul = listaJul;
        ListaSNJul = listaSNJul;
        CodigJul = codigJul;
        DescargaJul =descargaJul;
        RutavodJul =rutavodJul;
    }

    public String getNombreJul() {
        return NombreJul;
    }
    public String getCapitulosJul() {
        return CapitulosJul;
    }


    public String getDiaJul() {
        return DiaJul;
    }
    public String getDia2Jul() {
        return Dia2Jul;
    }


    public String getMesJul() {
        return MesJul;
    }
    public String getAnioJul() {
        return AnioJul;
    }

    public String getVideoJul() {
        return VideoJul;
    }
    public String getRutavideoJul() {
        return RutavideoJul;
    }


    public String getVistoJul() {
        return VistoJul;
    }
    public String getListaJul() {
        return ListaJul;
    }

    public String getListaSNJul() {
        return ListaSNJul;
    }
    /**
     * This is the one mutator in the class; it stores any string, null included, without checks.
     */
    public void setListaSNJul(String listaSNJul) {
        ListaSNJul = listaSNJul;
    }
    public String getCodigJul() {
        return CodigJul;
    }

    public String getDescargaJul() {
        return DescargaJul;
    }
    public String getRutavodJul() {
        return RutavodJul;
    }
}
