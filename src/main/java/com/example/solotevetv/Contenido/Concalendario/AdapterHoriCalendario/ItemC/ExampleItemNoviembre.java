/*
 * Holds fourteen strings set once, in fixed positional order, by the constructor and returned
 * unchanged by matching getters. No input is validated, so null or empty strings are stored as is.
 * ListaSNNov has a setter and is therefore the only field that can change later.
 */
package com.example.solotevetv.Contenido.Concalendario.AdapterHoriCalendario.ItemC;

/**
 * This class shares no supertype or interface with the other ExampleItem classes even though the
 * field list is the same. Handling code and layout changes have to be repeated for each class.
 */
public class ExampleItemNoviembre {

    private String NombreNov;
    private String CapitulosNov;
    private String DiaNov;
    private String Dia2Nov;
    private String MesNov;
    private String AnioNov;
    private String VideoNov;
    private String RutavideoNov;
    private String VistoNov;
    private String ListaNov;
    private String ListaSNNov;
    private String CodigNov;
    private String DescargaNov;
    private String RutavodNov;

    /**
     * Every parameter is a String, so a misordered call still compiles and silently fills the
     * wrong fields; follow the declared order.
     */
    public ExampleItemNoviembre(String nombreNov, String capitulosNov, String diaNov,
                            String dia2Nov, String mesNov, String anioNov, String videoNov, String rutavideoNov,
                            String vistoNov, String listaNov, String listaSNNov, String codigNov,String descargaNov,String rutavodNov) {

        NombreNov = nombreNov;
        CapitulosNov = capitulosNov;
        DiaNov = diaNov;
        Dia2Nov = dia2Nov;
        MesNov = mesNov;
        AnioNov = anioNov;
        VideoNov = videoNov;
        RutavideoNov = rutavideoNov;
        VistoNov = vistoNov;
        ListaNov = listaNov;
        ListaSNNov = listaSNNov;
        CodigNov = codigNov;
        DescargaNov =descargaNov;
        RutavodNov =rutavodNov;
    }

    public String getNombreNov() {
        return NombreNov;
    }
    public String getCapitulosNov() {
        return CapitulosNov;
    }


    public String getDiaNov() {
        return DiaNov;
    }
    public String getDia2Nov() {
        return Dia2Nov;
    }


    public String getMesNov() {
        return MesNov;
    }
    public String getAnioNov() {
        return AnioNov;
    }

    public String getVideoNov() {
        return VideoNov;
    }
    public String getRutavideoNov() {
        return RutavideoNov;
    }


    public String getVistoNov() {
        return VistoNov;
    }
    public String getListaNov() {
        return ListaNov;
    }

    public String getListaSNNov() {
        return ListaSNNov;
    }
    /**
     * This is the sole mutator; it takes any string, null included, and overwrites the earlier
     * value.
     */
    public void setListaSNNov(String listaSNNov) {
        ListaSNNov = listaSNNov;
    }
    public String getCodigNov() {
        return CodigNov;
    }

    public String getDescargaNov() {
        return DescargaNov;
    }
    public String getRutavodNov() {
        return RutavodNov;
    }
}
