/*
 * Stores fourteen strings given positionally to the constructor and returns each one through its
 * own getter, with no checks on null or empty input. Only ListaSNEne can change after
 * construction, through its setter. Every other field keeps the value it was built with.
 */
package com.example.solotevetv.Contenido.Concalendario.AdapterHoriCalendario.ItemC;

/**
 * This class stands alone, with no base class or interface, even though the other ExampleItem
 * classes repeat the same fields. Adding or reordering a field means editing each of them
 * separately.
 */
public class ExampleItemEnero {

    private String NombreEne;
    private String CapitulosEne;
    private String DiaEne;
    private String Dia2Ene;
    private String MesEne;
    private String AnioEne;
    private String VideoEne;
    private String RutavideoEne;
    private String VistoEne;
    private String ListaEne;
    private String ListaSNEne;
    private String CodigEne;
    private String DescargaEne;
    private String RutavodEne;

    /**
     * The parameters are all Strings, so the compiler accepts them in any order; callers must
     * follow the field order declared above.
     */
    public ExampleItemEnero(String nombreEne, String capitulosEne, String diaEne,
                            String dia2Ene, String mesEne, String anioEne, String videoEne, String rutavideoEne,
                            String vistoEne, String listaEne, String listaSNEne, String codigEne,String descargaEne,String rutavodEne) {

        NombreEne = nombreEne;
        CapitulosEne = capitulosEne;
        DiaEne = diaEne;
        Dia2Ene = dia2Ene;
        MesEne = mesEne;
        AnioEne = anioEne;
        VideoEne = videoEne;
        RutavideoEne = rutavideoEne;
        VistoEne = vistoEne;
        ListaEne = listaEne;
        ListaSNEne = listaSNEne;
        CodigEne = codigEne;
        DescargaEne =descargaEne;
        RutavodEne =rutavodEne;
    }

    public String getNombreEne() {
        return NombreEne;
    }
    public String getCapitulosEne() {
        return CapitulosEne;
    }


    public String getDiaEne() {
        return DiaEne;
    }
    public String getDia2Ene() {
        return Dia2Ene;
    }


    public String getMesEne() {
        return MesEne;
    }
    public String getAnioEne() {
        return AnioEne;
    }

    public String getVideoEne() {
        return VideoEne;
    }
    public String getRutavideoEne() {
        return RutavideoEne;
    }


    public String getVistoEne() {
        return VistoEne;
    }
    public String getListaEne() {
        return ListaEne;
    }

    public String getListaSNEne() {
        return ListaSNEne;
    }
    /**
     * This setter replaces the constructor's value unchecked, accepting null.
     */
    public void setListaSNEne(String listaSNEne) {
        ListaSNEne = listaSNEne;
    }
    public String getCodigEne() {
        return CodigEne;
    }

    public String getDescargaEne() {
        return DescargaEne;
    }
    public String getRutavodEne() {
        return RutavodEne;
    }
}
