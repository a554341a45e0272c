package com.example.solotevetv.Contenido.CapituCImg;

import com.example.solotevetv.Contenido.AdapterContenido.Genero;

/**
 * A program of a section with images: its name, Base64 image and code, and whether it holds movies
 * ("si": a grid of posters) or episodes ("no").
 */
public class CanImgItem extends Genero {

    private String Img;

    public CanImgItem(String titleg, String imgg, String idprogramag, String img) {
        super(titleg, imgg, idprogramag, null, null, null);
        Img = img;
    }

    public String getImg() {
        return Img;
    }
}
