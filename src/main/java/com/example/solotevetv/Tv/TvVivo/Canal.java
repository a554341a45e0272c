/*
 * Mutable bean for one live channel: title, Base64 image, the streamer and puntowowzaa values sent
 * to the player, an id and the fvere flag. It can be built empty and filled through setters, or
 * built complete with the six-argument constructor. RecyclerViewAdapterTv reads it both at bind
 * time and at tap time.
 */
package com.example.solotevetv.Tv.TvVivo;

public class Canal {

    private String Title;
    private String Img;
    private String Streamer;
    private String Puntowowzaa;
    /**
     * fvere selects the tap action in the adapter: "2" plays the stream and "1" shows Idcanal.
     */
    private String Idcanal,Fvere;



    public Canal () {

    }

    public Canal(String title, String img, String streamer,
                 String puntowowzaa, String idcanal, String fvere) {
        Title = title;
        Img = img;
        Streamer = streamer;
        Puntowowzaa = puntowowzaa;
        Idcanal = idcanal;
        Fvere = fvere;

    }



    public String getTitle() {
        return Title;
    }

    public String getImg() {
        return Img;
    }

    public String getStreamer() {
        return Streamer;
    }

    public String getPuntowowzaa() {
        return Puntowowzaa;
    }

    public String getIdcanal() {
        return Idcanal;
    }

    public String getFvere() {
        return Fvere;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public void setImg(String img) {
        Img = img;
    }

    public void setStreamer(String streamer) {
        Streamer = streamer;
    }

    public void setPuntowowzaa(String puntowowzaa) {
        Puntowowzaa = puntowowzaa;
    }

    public void setIdcanal(String idcanal) {
        Idcanal = idcanal;
    }

    public void setFvere(String fvere) {
        Fvere = fvere;
    }
}
