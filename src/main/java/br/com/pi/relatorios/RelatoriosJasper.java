package br.com.pi.relatorios;

import java.awt.Image;
import java.awt.Toolkit;
import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JFrame;
import javax.swing.table.TableModel;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;
import net.sf.jasperreports.engine.data.JRTableModelDataSource;
import net.sf.jasperreports.engine.util.JRLoader;
import net.sf.jasperreports.swing.JRViewer;

class RelatoriosJasper implements Relatorios {
    private String tituloJanela = "Relatorio";
    private Image iconeJanela = null;
    private boolean permiteReconfigurar = true;
    
    public RelatoriosJasper() {
    }

    @Override
    public boolean configura(String tituloJanela, Image iconeJanela, boolean permiteReconfigurar) {
        // After a call passes permiteReconfigurar = false, every later configura returns false and
        // keeps the stored title and icon. Only the three-argument form can lock the settings.
        if(this.permiteReconfigurar) {
            this.permiteReconfigurar = permiteReconfigurar;
            this.tituloJanela = tituloJanela;
            this.iconeJanela = iconeJanela; 
            return true;
        }
        return false;
    }

    @Override
    public boolean configura(String tituloJanela, Image iconeJanela) {
        // Passes true, so the settings stay open for later calls.
        return configura(tituloJanela, iconeJanela, true);
    }
    
    @Override
    public void exibirRelatorio(TableModel conteudo, Map parametros, File layout) throws Exception {
        criaRelatorioJasper(conteudo, parametros, layout);
    }

    @Override
    public void exibirRelatorio(TableModel conteudo, File layout) throws Exception {
        criaRelatorioJasper(conteudo, new HashMap(), layout);
    }

    @Override
    public void exibirRelatorio(List conteudo, Map parametros, File layout) throws Exception {
        criaRelatorioJasper(conteudo, parametros, layout);
    }

    @Override
    public void exibirRelatorio(List conteudo, File layout) throws Exception {
        criaRelatorioJasper(conteudo, new HashMap(), layout);
    }
    
    /** Metodo que prepara a tela de visualizacao.
     * @param print jasper do relatorio.
     */
    private void exibir(JasperPrint print) {
        JRViewer jrview = new JRViewer(print);
        JFrame meuFrame = new JFrame();

        meuFrame.add(jrview);
        meuFrame.setTitle(tituloJanela);
        // The minimum size equals the screen size, so the viewer cannot be shrunk below full
        // screen.
        meuFrame.setMinimumSize(Toolkit.getDefaultToolkit().getScreenSize());

        // Closing disposes only this viewer window, not the application.
        meuFrame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        
        if(iconeJanela != null) {
            meuFrame.setIconImage(iconeJanela);
        }
        
        meuFrame.setVisible(true);
        meuFrame.setExtendedState(JFrame.MAXIMIZED_BOTH);
    }

    /** Metodo que cria o relatorio. Ele deve ser chamado por um metodo publico.
     * @param conteudo dados que serao exibidos no relatorio.
     * @param parametros parametros enviados para o relatorio. caso nao tenha use: new HashMap().
     * @param layout arquivo do relatorio ja compilado.
     */
    private void criaRelatorioJasper(TableModel conteudo, Map parametros, File layout) throws JRException, Exception {
        // A null model and a model with zero rows raise the same message. A JRException from
        // loading or filling is wrapped with its cause kept, and other exceptions pass through
        // unchanged.
        if (conteudo != null) {
            if (conteudo.getRowCount() == 0) {
                throw new Exception("N\u00e3o h\u00e1 dados para exibir no relat\u00f3rio.");
            }

            try {
                JRTableModelDataSource dataSource = new JRTableModelDataSource(conteudo);
                // layout must hold a serialized compiled JasperReport. Any other serialized object
                // fails the cast with ClassCastException, which this catch does not wrap.
                JasperReport relatorio = (JasperReport) JRLoader.loadObject(layout);
                exibir(JasperFillManager.fillReport(relatorio, parametros, dataSource));
            } catch (JRException excecao) {
                throw new Exception("Ocorreu uma falha ao gerar o relat\u00f3rio!", excecao);
            }
        } else {
            throw new Exception("N\u00e3o h\u00e1 dados para exibir no relat\u00f3rio.");
        }
    }

    /** Metodo que cria o relatorio. Ele deve ser chamado por um metodo publico.
     * @param conteudo dados que serao exibidos no relatorio.
     * @param parametros parametros enviados para o relatorio. caso nao tenha use: new HashMap().
     * @param layout arquivo do relatorio ja compilado.
     */
    private void criaRelatorioJasper(List conteudo, Map parametros, File layout) throws JRException, Exception {
        // List elements are read as beans, so report fields map to their properties. A null list
        // and an empty list are both refused with the no-data message.
        if (conteudo != null && !conteudo.isEmpty()) {
            try {
                JRBeanCollectionDataSource dataSource = new JRBeanCollectionDataSource(conteudo);
                JasperReport relatorio = (JasperReport) JRLoader.loadObject(layout);
                exibir(JasperFillManager.fillReport(relatorio, parametros, dataSource));
            } catch (JRException excecao) {
                throw new Exception("Ocorreu uma falha ao gerar o relat\u00f3rio!", excecao);
            }
        } else {
            throw new Exception("N\u00e3o h\u00e1 dados para exibir no relat\u00f3rio.");
        }
    }
}
