/*
 * Immutable record of seven strings for one row that GenerosUseradapter displays and routes on;
 * values are stored exactly as given, with no checks, and are only read back through the getters.
 */
package com.example.solotevetv.Usuario.GeneroUser;

public class GenerosUserItem {
    private String codigooGe;
    private String nombreGe;
    /**
     * The adapter matches this against "SCNC", "Simg", "Nimg" or "N" to choose the screen a tap
     * opens, and calls equals on it, so it must not be null.
     */
    private String SCNCGe;

    private String tempordasGe;
    private String ingGe;
    private  String calendarioGe;
    private String codigopGe;

    public GenerosUserItem(String codigooGe, String nombreGe, String SCNCGe, String tempordasGe, String ingGe, String calendarioGe, String codigopGe) {
        this.codigooGe = codigooGe;
        this.nombreGe = nombreGe;

        this.SCNCGe = SCNCGe;
        this.tempordasGe = tempordasGe;
        this.ingGe = ingGe;
        this.calendarioGe = calendarioGe;
        this.codigopGe = codigopGe;
    }

    public String getCodigooGe() {
        return codigooGe;
    }

    public String getNombreGe() {
        return nombreGe;
    }

    public String getSCNCGe() {
        return SCNCGe;
    }

    public String getTempordasGe() {
        return tempordasGe;
    }

    public String getIngGe() {
        return ingGe;
    }

    public String getCalendarioGe() {
        return calendarioGe;
    }

    public String getCodigopGe() {
        return codigopGe;
    }
}
