/*
 * Holds one side-menu entry as six strings: codifo, nombre, tipo, calen, imgg and filtro. The
 * constructor sets every field once, and only getters follow, so an entry cannot change after it
 * is built.
 */
package com.example.solotevetv.Principal.MenuLateral;

public class MenuLateralItem
{
    private String MenuCodifo;
    private String MenuNombre;
    private String MenuTipo;
    private String Menucalen;
    private String MenuImgg;
    private String MenuFiltro;

    /**
     * Arguments are assigned in the same order as the fields are declared. Swapping two string
     * arguments at a call site would compile without error, but the values would land in the wrong
     * fields.
     */
    public MenuLateralItem(String menuCodifo, String menuNombre, String menuTipo, String menucalen, String menuImgg, String menuFiltro) {
        MenuCodifo = menuCodifo;
        MenuNombre = menuNombre;
        MenuTipo = menuTipo;
        Menucalen = menucalen;
        MenuImgg = menuImgg;
        MenuFiltro = menuFiltro;
    }

    public String getMenuCodifo() {
        return MenuCodifo;
    }

    public String getMenuNombre() {
        return MenuNombre;
    }

    public String getMenuTipo() {
        return MenuTipo;
    }

    public String getMenucalen() {
        return Menucalen;
    }

    public String getMenuImgg() {
        return MenuImgg;
    }

    public String getMenuFiltro() {
        return MenuFiltro;
    }
}
