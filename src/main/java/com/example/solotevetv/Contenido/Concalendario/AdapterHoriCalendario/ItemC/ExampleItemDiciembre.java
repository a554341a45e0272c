/*
 * Value object of fourteen strings, filled in a fixed positional order and read back through
 * matching getters. Getters return the stored String references, and since Strings cannot be
 * altered, callers cannot change the record through them. The one exception is ListaSNDic, which
 * can be replaced through its setter. Nothing is validated, so null or empty values pass straight
 * through.
 */
package com.example.solotevetv.Contenido.Concalendario.AdapterHoriCalendario.ItemC;

/**
 * This class has no supertype or interface shared with the other ExampleItem classes despite
 * identical fields, so each class needs its own handling code.
 */
public class ExampleItemDiciembre {

    private String NombreDic;
    private String CapitulosDic;
    private String DiaDic;
    private String Dia2Dic;
    private String MesDic;
    private String AnioDic;
    private String VideoDic;
    private String RutavideoDic;
    private String VistoDic;
    private String ListaDic;
    private String ListaSNDic;
    private String CodigDic;
    private String DescargaDic;
    private String RutavodDic;

    /**
     * Fourteen String parameters in a row let a misordered call compile silently; keep the
     * argument order exactly as the fields are listed.
     */
    public ExampleItemDiciembre(String nombreDic, String capitulosDic, String diaDic,
                            String dia2Dic, String mesDic, String anioDic, String videoDic, String rutavideoDic,
                            String vistoDic, String listaDic, String listaSNDic, String codigDic,String descargaDic,String rutavodDic) {

        NombreDic = nombreDic;
        CapitulosDic = capitulosDic;
        DiaDic = diaDic;
        Dia2Dic = dia2Dic;
        MesDic = mesDic;
        AnioDic = anioDic;
        VideoDic = videoDic;
        RutavideoDic = rutavideoDic;
        VistoDic = vistoDic;
        ListaDic = listaDic;
        ListaSNDic = listaSNDic;
        CodigDic = codigDic;
        DescargaDic =descargaDic;
        RutavodDic =rutavodDic;
    }

    public String getNombreDic() {
        return NombreDic;
    }
    public String getCapitulosDic() {
        return CapitulosDic;
    }


    public String getDiaDic() {
        return DiaDic;
    }
    public String getDia2Dic() {
        return Dia2Dic;
    }


    public String getMesDic() {
        return MesDic;
    }
    public String getAnioDic() {
        return AnioDic;
    }

    public String getVideoDic() {
        return VideoDic;
    }
    public String getRutavideoDic() {
        return RutavideoDic;
    }


    public String getVistoDic() {
        return VistoDic;
    }
    public String getListaDic() {
        return ListaDic;
    }

    public String getListaSNDic() {
        return ListaSNDic;
    }
    /**
     * This is the only mutator; it accepts any string, null included, without checks.
     */
    public void setListaSNDic(String listaSNDic) {
        ListaSNDic = listaSNDic;
    }
    public String getCodigDic() {
        return CodigDic;
    }

    public String getDescargaDic() {
        return DescargaDic;
    }
    public String getRutavodDic() {
        return RutavodDic;
    }
}
