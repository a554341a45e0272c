/*
 * Holds one popular entry as four strings (a view count, a name, a server and a video value), set
 * once in the constructor and only read through getters; PopularAdapter shows the first two and
 * passes the last two to ReproductorWeb.
 */
package com.example.solotevetv.Buscador.Popularrr;

public class PopularItem {
    private String cantidadPo;
    private String NombrePo;
    private String ServerPo;
    private String VideoPo;

    public PopularItem(String cantidadPo, String nombrePo, String serverPo, String videoPo) {
        this.cantidadPo = cantidadPo;
        NombrePo = nombrePo;
        ServerPo = serverPo;
        VideoPo = videoPo;
    }

    public String getCantidadPo() {
        return cantidadPo;
    }

    public String getNombrePo() {
        return NombrePo;
    }

    public String getServerPo() {
        return ServerPo;
    }

    public String getVideoPo() {
        return VideoPo;
    }
}
