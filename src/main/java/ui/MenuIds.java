package ui;

import br.com.ralratro.mobitsplaza.RalratroPlazaApplication;

/**
 * Ids of the navigation items that only some flavours' menus hold, found by name at run time
 * (0 when the menu has no such item).
 */
public final class MenuIds {

    public static final int menu_alimentacao_expansao = id("menu_alimentacao_expansao");
    public static final int menu_lojas_expansao = id("menu_lojas_expansao");
    public static final int menu_fidelidade = id("menu_fidelidade");
    public static final int menu_espetaculos = id("menu_espetaculos");
    public static final int menu_site = id("menu_site");

    private static int id(String name) {
        return RalratroPlazaApplication.appContext.getResources().getIdentifier(name, "id",
                RalratroPlazaApplication.appContext.getPackageName());
    }

    private MenuIds() {
    }
}
