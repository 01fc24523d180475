package br.com.ralratro.mbframeworkestacionamento.modelo;

/**
 * Stand-in for the parking-payment framework's WPS coupon (outside code, not served): the coupon
 * the host app hands to the framework.
 */
public class MBCupomEstacionamentoWPS {
    private String idCupom;
    private String dataFim;
    private String titulo;
    private String descricao;
    private int idDescontoWps;
    private String urlImagem;

    public void setIdCupom(String idCupom) {
        this.idCupom = idCupom;
    }

    public void setDataFim(String dataFim) {
        this.dataFim = dataFim;
    }

    public void setTitulo(String titulo) {
        this.titulo = titulo;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public void setIdDescontoWps(int idDescontoWps) {
        this.idDescontoWps = idDescontoWps;
    }

    public void setUrlImagem(String urlImagem) {
        this.urlImagem = urlImagem;
    }

    /** The coupon as the framework's screen shows it. */
    @Override
    public String toString() {
        return "Cupom " + idCupom + (titulo == null ? "" : ": " + titulo) + ", válido até " + dataFim;
    }
}
