package br.com.pi.relatorios;

import java.awt.Image;
import java.io.File;
import java.util.List;
import java.util.Map;

import javax.swing.table.TableModel;

/**
 * Interface padrï¿½o para a criaï¿½ï¿½o de relatï¿½rios.
 */
public interface Relatorios {
    
    /**
     * Mï¿½todo para personalizar as informaï¿½ï¿½es da janela de exibiï¿½ï¿½o do relatï¿½rio
     * @param tituloJanela Tï¿½tulo da janela
     * @param iconeJanela Icone da janela
     * @param permiteReconfigurar Caso o tituloJanela e iconeJanela devam fixos por toda a execuï¿½ï¿½o.
     * @return Se a janela foi configurada com sucesso
     */
    public boolean configura(String tituloJanela, Image iconeJanela, boolean permiteReconfigurar);

    /**
     * Mï¿½todo para personalizar as informaï¿½ï¿½es da janela de exibiï¿½ï¿½o do relatï¿½rio.
     * Similar ao mï¿½todo configura(String tituloJanela, Image iconeJanela, boolean permiteReconfigurar),
     * mas permiteReconfigurar = true.
     * @param tituloJanela Tï¿½tulo da janela
     * @param iconeJanela Icone da janela
     * @return Se a janela foi configurada com sucesso
     */
    public boolean configura(String tituloJanela, Image iconeJanela);
    
    /**
     * Exibe um relatï¿½rio baseado em uma TableModel
     * @param conteudo TableModel com os dados que serï¿½o enviados para o relatï¿½rio
     * @param parametros Parï¿½metros
     * @param layout Objeto File jï¿½ compilado
     * @throws java.lang.Exception
     */
    public void exibirRelatorio(TableModel conteudo, Map parametros, File layout) throws Exception;
    
    /**
     * Exibe um relatï¿½rio baseado em uma TableModel
     * @param conteudo TableModel com os dados que serï¿½o enviados para o relatï¿½rio
     * @param layout Objeto File jï¿½ compilado
     * @throws java.lang.Exception
     */
    public void exibirRelatorio(TableModel conteudo, File layout) throws Exception;

    /**
     * Exibe um relatï¿½rio baseado em uma lista de objetos
     * @param conteudo Lista com os dados que serï¿½o enviados para o relatï¿½rio
     * @param parametros Parï¿½metros
     * @param layout Objeto File jï¿½ compilado
     * @throws java.lang.Exception
     */
    public void exibirRelatorio(List conteudo, Map parametros, File layout) throws Exception;
    
    /**
     * Exibe um relatï¿½rio baseado em uma lista de objetos
     * @param conteudo Lista com os dados que serï¿½o enviados para o relatï¿½rio
     * @param layout Objeto File jï¿½ compilado
     * @throws java.lang.Exception
     */
    public void exibirRelatorio(List conteudo, File layout) throws Exception;
}
