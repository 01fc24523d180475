package app.mall.model;

import br.com.ralratro.mobitsplaza.shoppingmueller.R;

/**
 * The kinds of point of interest on a floor plan ("tipo" of "pontos_de_interesse", matched by
 * lowercased name), each with its marker icon and title.
 */
public enum Amount {
    BANHEIRO(R.drawable.ic_poi_banheiro, R.string.poi_banheiro),
    FRALDARIO(R.drawable.ic_poi_fraldario, R.string.poi_fraldario),
    CAIXA_ELETRONICO(R.drawable.ic_poi_caixa_eletronico, R.string.poi_caixa_eletronico),
    ELEVADOR(R.drawable.ic_poi_elevador, R.string.poi_elevador),
    INFORMACOES(R.drawable.ic_poi_informacoes, R.string.poi_informacoes);

    private final int iconResource;
    private final int titleResource;

    Amount(int iconResource, int titleResource) {
        this.iconResource = iconResource;
        this.titleResource = titleResource;
    }

    public int getIconResource() {
        return iconResource;
    }

    public int getTitleResource() {
        return titleResource;
    }
}
