/*
 * Plain holder for one recommendation: a title, an image as Base64 text that ApapterRecomenda
 * decodes, and a program id. The empty constructor with setters lets fields be filled one by one.
 */
package com.example.solotevetv.Contenido.Sincalendario.Recomendaciones;

public class Recomenda {

    private String TitleR;
    private String ImgR;
    private String IdprogramaR;

    public Recomenda() {
    }

    public Recomenda(String titleR, String imgR, String idprogramaR) {
        TitleR = titleR;
        ImgR = imgR;
        IdprogramaR = idprogramaR;
    }

    public String getTitleR() {
        return TitleR;
    }

    public String getImgR() {
        return ImgR;
    }

    public String getIdprogramaR() {
        return IdprogramaR;
    }

    public void setTitleR(String titleR) {
        TitleR = titleR;
    }

    public void setImgR(String imgR) {
        ImgR = imgR;
    }

    public void setIdprogramaR(String idprogramaR) {
        IdprogramaR = idprogramaR;
    }
}
