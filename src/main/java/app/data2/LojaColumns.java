package app.data2;

/**
 * Columns of the local store cache (table "lojas"), as BenefitLoadCallback writes and reads them.
 */
public final class LojaColumns {

    public static final String[] COLUNAS = {
            "_id", "nome", "segmento", "descricao", "url", "email", "imagem_url", "latitude",
            "longitude", "localizacao_piso_id", "is_alimentacao", "tem_vitrine", "tem_promocao",
            "telefones", "whatsapps", "contatos_especiais", "pisos", "reserva_mesa_tipo",
            "vitrine_parceiro_tipo", "vitrine_parceiro_url", "thumb_url", "localizacao_piso_url",
            "tem_cupom", "area"};

    private LojaColumns() {
    }
}
