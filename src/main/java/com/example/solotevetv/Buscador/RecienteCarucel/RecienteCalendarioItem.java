/*
 * Holds one calendar-type recent entry as six strings, given once to the constructor and read only
 * through getters. RecienteCalendarioAdapter shows the name and decodes the image string. On a
 * tap, it passes the name, image, code, mes and ano values to ProgramacionCalendario.
 */
package com.example.solotevetv.Buscador.RecienteCarucel;

public class RecienteCalendarioItem {
    private String RCimgcalendario;
    private String RCnombrecalendario;
    private String RCnombrepadrecalendario;
    private String RCcodigocalendario;
    private String RCmescalendario;
    private String RCanocalendario;

    /**
     * Every parameter is a String, so the compiler does not check their order: image, name, parent
     * name, code, mes, ano. Swapping two still compiles but shows or sends the wrong value.
     */
    public RecienteCalendarioItem(String RCimgcalendario, String RCnombrecalendario, String RCnombrepadrecalendario, String RCcodigocalendario, String RCmescalendario, String RCanocalendario) {
        this.RCimgcalendario = RCimgcalendario;
        this.RCnombrecalendario = RCnombrecalendario;
        this.RCnombrepadrecalendario = RCnombrepadrecalendario;
        this.RCcodigocalendario = RCcodigocalendario;
        this.RCmescalendario = RCmescalendario;
        this.RCanocalendario = RCanocalendario;
    }

    public String getRCimgcalendario() {
        return RCimgcalendario;
    }

    public String getRCnombrecalendario() {
        return RCnombrecalendario;
    }

    public String getRCnombrepadrecalendario() {
        return RCnombrepadrecalendario;
    }

    public String getRCcodigocalendario() {
        return RCcodigocalendario;
    }

    public String getRCmescalendario() {
        return RCmescalendario;
    }

    public String getRCanocalendario() {
        return RCanocalendario;
    }
}
