/*
 * Holds one notification as three strings (title, message and type), set once in the constructor
 * and read through getters.
 */
package com.example.solotevetv.Configuracion.Notificacion;

public class NotificacionItem {
    private String TituloNo;
    private String MensajeNo;
    /**
     * The type is stored, but the adapter binds only the title and the message.
     */
    private String TipoNo;


    public NotificacionItem(String tituloNo, String mensajeNo, String tipoNo) {
        TituloNo = tituloNo;
        MensajeNo = mensajeNo;
        TipoNo = tipoNo;
    }

    public String getTituloNo() {
        return TituloNo;
    }

    public String getMensajeNo() {
        return MensajeNo;
    }

    public String getTipoNo() {
        return TipoNo;
    }
}
