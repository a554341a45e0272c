/*
 * Holds one recent entry as four strings (image, name, parent name and code), set in the
 * constructor and read only through getters; RecienteCarucelAdpter shows the name and sends the
 * parent name, image and code on a tap.
 */
package com.example.solotevetv.Buscador.RecienteCarucel;

public class RecienteCarucelItem {
    private String RCImg;
    private String RCNombre;
    private String RCNombrePadre;
    private String RCCodigo;

    /**
     * All four parameters are Strings, so a swapped argument still compiles and misplaces the
     * value.
     */
    public  RecienteCarucelItem(String RCImg, String RCNombre, String RCNombrePadre, String RCCodigo){
                this.RCImg = RCImg;
                this.RCNombre = RCNombre;
                this.RCNombrePadre = RCNombrePadre;
                this.RCCodigo = RCCodigo;


    }

    public String getRCImg(){
        return RCImg;
    }

    public String getRCNombre(){
        return RCNombre;
    }

    public String getRCNombrePadre(){
        return RCNombrePadre;
    }

    public String getRCCodigo(){
        return RCCodigo;
    }



}
