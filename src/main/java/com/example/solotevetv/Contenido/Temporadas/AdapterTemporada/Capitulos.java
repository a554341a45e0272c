/*
 * Holds one episode's data as strings: name, code, two stream values, watched, favourite and list
 * flags, a download source and a playback route. Only the favourite and list flags have setters.
 * CapitulosAdapter sets them to "S" or "N" after the server accepts a change, so a row that is
 * bound again shows the new state.
 */
package com.example.solotevetv.Contenido.Temporadas.AdapterTemporada;

public class Capitulos {
    private String NombreC;
    private String CodigoC;
    private String LinkS;
    private String Xvideos;
    private String Visto;
    private String Favorito ;
    private String Lista;
    private String descarga;


    private String Ruta;

    /**
     * The download source is the eighth argument and the route the ninth, so callers must keep
     * that order. The adapter calls equals("S") and equals("N") on the three flags, so a null flag
     * makes binding throw.
     */
    public Capitulos(String nombreC, String codigoC, String linkS, String xvideos,String visto, String favorito, String lista,String descagar,String ruta)
    {
        NombreC = nombreC;
        CodigoC = codigoC;
        LinkS=linkS;
        Xvideos=xvideos;
        Visto=visto;
        Favorito=favorito;
        Lista=lista;
        Ruta=ruta;
        descarga=descagar;

    }

    public String getNombreC()
    {
        return NombreC;
    }

    public String getCodigoC()
    {
        return CodigoC;
    }
    public String getLinkS()
    {
        return LinkS;
    }
    public String getXvideos()
    {
        return Xvideos;
    }
    public String getVisto()
    {
        return Visto;
    }
    public String getFavorito()
    {
        return Favorito;
    }
    public void setFavorito(String favorito)
    {
        Favorito=favorito;
    }
    public String getLista()
    {
        return Lista;
    }
    public void setLista(String lista)
    {
        Lista=lista;
    }
    public String getDescarga()
    {
        return descarga;
    }
    public String  getRutavod()
    {
        return Ruta;
    }


}
