/*
 * Immutable record of one programme slot. Every field is set once in the constructor and
 * afterwards only read through getters, mostly by ProgramacionAdapter.
 */
package com.example.solotevetv.Tv.ProgramacionTv;

public class ProgramacionItem {
    /**
     * Holds Base64 image text rather than an address; the adapter decodes it into a bitmap.
     */
    private String mImageUrl;
    private String mCanal;
    private String mPrograma;
    private String mDia;
     private String mHora;
    /**
     * estado decides whether a tap plays the stream ("1") or only shows the name.
     */
    private String mStreamer,mPuntowowza,mEstado;


    public ProgramacionItem(String imageUrl, String canal,
                            String programa, String dia,
                            String hora,String streamer,
                            String puntowowza,
                            String estado){

        mImageUrl=imageUrl;
        mCanal=canal;
        mPrograma=programa;
        mDia=dia;
        mHora=hora;
        mStreamer=streamer;
        mPuntowowza=puntowowza;
        mEstado=estado;
    }

    public String getImageUrl(){return mImageUrl;}
    public String getCanal(){return mCanal;}
    public String getPrograma(){return  mPrograma;}

    public String getDia(){return mDia;}
    public String getHora(){return mHora;}


    public String getStreamer(){return mStreamer;}
    public String getPuntowowza(){return mPuntowowza;}
    public String getEstado(){return mEstado;}

}
