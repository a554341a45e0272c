/*
 * Holds one favorite's strings, fixed at construction, which the adapter reads to fill and route a
 * row.
 */
package com.example.solotevetv.Usuario.FavoritoUser;

public class FavoritoItem {


    private String CalendarioFa;
    private String RutaFa;
    private String GeneroFa;
    private String NombreFa;
    private String CodigogFa;
    private String CodigoFa;
    private String ImgFa;
    private String RutavodFa;
    private String vuntoFa;


    /**
     * Arguments come in a different order from the fields: the fifth fills CodigogFa, the eighth
     * vuntoFa and the ninth RutavodFa, so callers must pass values in this parameter order.
     */
    public FavoritoItem(String CalendarioFa, String RutaFa, String genero, String NombreFa, String VodFa, String CodigoFa,String ImgFa, String vuntoFa,  String rutavodFa) {

        this.CalendarioFa = CalendarioFa;
        this.RutaFa = RutaFa;
        this.GeneroFa = genero;
        this.NombreFa = NombreFa;
        this.CodigogFa = VodFa;
        this.CodigoFa = CodigoFa;
        this.ImgFa = ImgFa;
        this.RutavodFa = rutavodFa;
        this.vuntoFa = vuntoFa;
    }

    /**
     * The adapter compares this against si and no to choose the screen.
     */
    public String getCalendarioFa() {
        return CalendarioFa;
    }

    public String getRutaFa() {
        return RutaFa;
    }

    public String getGeneroFa() {
        return GeneroFa;
    }

    public String getNombreFa() {
        return NombreFa;
    }

    public String getCodigogFa() {
        return CodigogFa;
    }

    public String getCodigoFa() {
        return CodigoFa;
    }

    public String getImgFa() {
        return ImgFa;
    }

    public String getVuntoFa() {
        return vuntoFa;
    }

    public String getRutavodFa() {
        return RutavodFa;
    }

}
