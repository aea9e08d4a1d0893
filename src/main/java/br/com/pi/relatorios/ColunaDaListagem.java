package br.com.pi.relatorios;

/**
 * Representa uma coluna da listagem que serï¿½ impressa no relatï¿½rio
 */
public final class ColunaDaListagem {

    public enum Alinhamento {
        ESQUERDA, JUSTIFICADO, DIREITA, CENTRO;
    }
    private String descricao = null;
    /**
     * The width is also used to place the next column, at largura plus ConversorJrxml's gap. It is
     * not checked, so zero or negative values go into the layout as they are.
     */
    private int largura = 0;
    private Alinhamento alinhamento = null;
    private Alinhamento alinhamentoDescricao = null;

    /**
     * Construtor padrï¿½o.
     * @param descricao Descriï¿½ï¿½o da coluna que serï¿½ impressa no cabeï¿½alho
     * @param largura Largura da coluna.
     */
    public ColunaDaListagem(String descricao, int largura) {
        this.setDescricao(descricao);
        this.setLargura(largura);
        // The defaults put values on the left and the header text in the centre. The other
        // constructors use the same defaults when given null.
        this.setAlinhamento(Alinhamento.ESQUERDA);
        this.setAlinhamentoDescricao(Alinhamento.CENTRO);
    }

    /**
     * Construtor padrï¿½o.
     * @param descricao Descriï¿½ï¿½o da coluna que serï¿½ impressa no cabeï¿½alho
     * @param largura Largura da coluna.
     * @param alinhamento Alinhamento que o texto deve obedecer no campo da
     * coluna. Esse alinhamento nï¿½o serï¿½ aplicado na descriï¿½ï¿½o da coluna.
     * @see #ColunaDaListagem(String, int, Alinhamento, Alinhamento)
     * Mï¿½todo para mudar o alinhamento do texto da descriï¿½ï¿½o da coluna.
     */
    public ColunaDaListagem(String descricao, int largura, Alinhamento alinhamento) {
        this.setDescricao(descricao);
        this.setLargura(largura);
        this.setAlinhamento(alinhamento == null ? Alinhamento.ESQUERDA : alinhamento);
        this.setAlinhamentoDescricao(Alinhamento.CENTRO);
    }

    /**
     * Construtor padrï¿½o.
     * @param descricao Descriï¿½ï¿½o da coluna que serï¿½ impressa no cabeï¿½alho
     * @param largura Largura da coluna.
     * @param alinhamento Alinhamento que o texto deve obedecer no campo da
     * coluna. Esse alinhamento nï¿½o serï¿½ aplicado na descriï¿½ï¿½o da coluna.
     * @param alinhamentoDaDescricao Mï¿½todo para mudar o alinhamento do texto da descriï¿½ï¿½o da coluna.
     */
    public ColunaDaListagem(String descricao, int largura, Alinhamento alinhamento, Alinhamento alinhamentoDaDescricao) {
        this.setDescricao(descricao);
        this.setLargura(largura);
        this.setAlinhamento(alinhamento == null ? Alinhamento.ESQUERDA : alinhamento);
        this.setAlinhamentoDescricao(alinhamentoDaDescricao == null ? Alinhamento.CENTRO : alinhamentoDaDescricao);
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public int getLargura() {
        return largura;
    }

    public void setLargura(int largura) {
        this.largura = largura;
    }

    public Alinhamento getAlinhamento() {
        return alinhamento;
    }

    /**
     * Mï¿½todo para mudar o alinhamento do texto dos valores da coluna.
     * @param alinhamento
     */
    public void setAlinhamento(Alinhamento alinhamento) {
        this.alinhamento = alinhamento;
    }

    public Alinhamento getAlinhamentoDescricao() {
        return alinhamentoDescricao;
    }

    /**
     * Mï¿½todo para mudar o alinhamento do texto da descriï¿½ï¿½o da coluna.
     * @param alinhamentoDescricao
     */
    public void setAlinhamentoDescricao(Alinhamento alinhamentoDescricao) {
        this.alinhamentoDescricao = alinhamentoDescricao;
    }

    public String getValorAlinhamento() {
        return this.getValorCampoAlinhamento(this.getAlinhamento());
    }

    public String getValorAlinhamentoDescricao() {
        return this.getValorCampoAlinhamento(this.getAlinhamentoDescricao());
    }

    /**
     * Maps the enum to the textAlignment attribute text that ConversorJrxml writes into the report
     * design, so these strings must stay "Left", "Justified", "Center" and "Right" exactly.
     */
    private String getValorCampoAlinhamento(ColunaDaListagem.Alinhamento alinhamento) {
        // Switching on a null alinhamento throws NullPointerException. The constructors turn null
        // into a default, but setAlinhamento and setAlinhamentoDescricao store null as given.
        switch (alinhamento) {
            case ESQUERDA:
                return "Left";
            case JUSTIFICADO:
                return "Justified";
            case CENTRO:
                return "Center";
            case DIREITA:
                return "Right";
        }
        // Reached only for a constant added to Alinhamento without a case above; the empty string
        // would then be written as textAlignment.
        return "";
    }
}
