/*
 * Tests the JRXML converter on a fixed three-column layout by compiling its output with
 * JasperReports and inspecting the compiled report or a filled print. modelo builds sample data
 * whose columns are the converter's field names, and compila converts and compiles it in memory;
 * both are static so RelatoriosJasperTest reuses them. The checks cover printed text and its
 * order, the page size in each orientation, and each column's position, width and alignments.
 */
package br.com.pi.relatorios;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import javax.swing.table.DefaultTableModel;

import org.junit.Test;

import net.sf.jasperreports.engine.JRElement;
import net.sf.jasperreports.engine.JRPrintElement;
import net.sf.jasperreports.engine.JRPrintPage;
import net.sf.jasperreports.engine.JRPrintText;
import net.sf.jasperreports.engine.JRTextElement;
import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.data.JRTableModelDataSource;
import net.sf.jasperreports.engine.type.OrientationEnum;

public class ConversorJrxmlTest {

    /**
     * Cidade sets both alignments explicitly, while Ativo passes nulls, which the expectations
     * below show fall back to the same defaults Nome gets.
     */
    static final List<ColunaDaListagem> COLUNAS = Arrays.asList(
            new ColunaDaListagem("Nome", 100),
            new ColunaDaListagem("Cidade", 80, ColunaDaListagem.Alinhamento.DIREITA, ColunaDaListagem.Alinhamento.JUSTIFICADO),
            new ColunaDaListagem("Ativo", 60, null, null));

    static DefaultTableModel modelo() {
        // A converter with empty title and company is used only to obtain the field names for the
        // model's columns.
        DefaultTableModel modelo = new DefaultTableModel(new ConversorJrxml("", "").getNomesFields(COLUNAS).toArray(), 0);
        modelo.addRow(new Object[] {"Ana", "Recife", "true"});
        modelo.addRow(new Object[] {"Bruno", "Natal", "false"});
        // A null in the last column checks how an empty cell is printed.
        modelo.addRow(new Object[] {"Carla", "Olinda", null});
        return modelo;
    }

    static JasperReport compila(DefaultTableModel modelo, boolean paisagem) throws Exception {
        byte[] jrxml = new ConversorJrxml("Clientes", "Empresa Teste").converte(modelo, COLUNAS, paisagem).toByteArray();
        return JasperCompileManager.compileReport(new ByteArrayInputStream(jrxml));
    }

    @Test
    public void listagemPreenchidaTemTituloCabecalhosValoresETotal() throws Exception {
        DefaultTableModel modelo = modelo();
        // No report parameters are needed; every value comes from the table model.
        JasperPrint impressao = JasperFillManager.fillReport(compila(modelo, false), new HashMap<String, Object>(), new JRTableModelDataSource(modelo));

        // Gathers the full text of every text element, page by page, in print order.
        List<String> textos = new ArrayList<String>();
        for (JRPrintPage pagina : impressao.getPages()) {
            for (JRPrintElement elemento : pagina.getElements()) {
                if (elemento instanceof JRPrintText) {
                    textos.add(((JRPrintText) elemento).getFullText());
                }
            }
        }
        // 595 points is the width of an A4 page in portrait.
        assertEquals(595, impressao.getPageWidth());
        // The "3" matches the three rows of modelo.
        assertTrue(textos.toString(), textos.containsAll(Arrays.asList("Clientes", "Empresa Teste", "3")));
        assertTrue(textos.toString(), Collections.indexOfSubList(textos, Arrays.asList(
                "Nome", "Cidade", "Ativo", "Ana", "Recife", "Sim", "Bruno", "Natal", "N\u00e3o", "Carla", "Olinda", " ")) >= 0);
    }

    @Test
    public void paisagemUsaPaginaDeitada() throws Exception {
        JasperReport relatorio = compila(modelo(), true);
        // Landscape swaps the A4 sides: 842 wide by 595 high.
        assertEquals(842, relatorio.getPageWidth());
        assertEquals(595, relatorio.getPageHeight());
        assertEquals(OrientationEnum.LANDSCAPE, relatorio.getOrientationValue());
    }

    @Test
    public void colunasSeguemLarguraDistanciaEAlinhamentos() throws Exception {
        JasperReport relatorio = compila(modelo(), false);
        JRElement[] cabecalho = relatorio.getColumnHeader().getElements();
        // Only the first detail band is read, and its elements are compared index by index with
        // the heading elements.
        JRElement[] detalhe = relatorio.getDetailSection().getBands()[0].getElements();
        // Each column starts 5 points after the previous one ends: Nome at 0, Cidade at
        // 0+100+5=105, Ativo at 105+80+5=190.
        int[] xs = {0, 105, 190};
        // Cidade's DIREITA, JUSTIFICADO gives Right values and a Justified heading; Nome and Ativo
        // get the defaults Center and Left.
        String[] alinhamentosCabecalho = {"Center", "Justified", "Center"};
        String[] alinhamentosDetalhe = {"Left", "Right", "Left"};

        for (int i = 0; i < xs.length; i++) {
            assertEquals(xs[i], cabecalho[i].getX());
            assertEquals(xs[i], detalhe[i].getX());
            assertEquals(COLUNAS.get(i).getLargura(), detalhe[i].getWidth());
            assertEquals(alinhamentosCabecalho[i], ((JRTextElement) cabecalho[i]).getHorizontalTextAlign().getName());
            assertEquals(alinhamentosDetalhe[i], ((JRTextElement) detalhe[i]).getHorizontalTextAlign().getName());
        }
    }
}
