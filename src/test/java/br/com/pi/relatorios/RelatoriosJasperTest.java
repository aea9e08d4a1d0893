/*
 * Exercises report display through the factory's shared instance and a separately created
 * RelatoriosJasper, using a .jasper file compiled once before all tests from ConversorJrxmlTest's
 * layout. Display tests expect exactly one visible JFrame holding a JRViewer with the configured
 * title, so every window is disposed after each test. Other tests check the message for null or
 * empty content, that a first configuration locks later titles, and that an unreadable layout
 * surfaces as a fixed message wrapping the JRException.
 */
package br.com.pi.relatorios;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.awt.Frame;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JFrame;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.util.JRSaver;
import net.sf.jasperreports.swing.JRViewer;

public class RelatoriosJasperTest {

    /**
     * Expected message for both null and empty content through either overload.
     */
    private static final String SEM_DADOS = "N\u00e3o h\u00e1 dados para exibir no relat\u00f3rio.";
    /**
     * Written once by compilaLayout and only read by the tests.
     */
    private static File layout;

    /** Bean cujas propriedades tem os nomes dos fields do layout. */
    public static class Cliente {
        private final String coluna1;

        public Cliente(String coluna1) {
            this.coluna1 = coluna1;
        }

        public String getColuna1() {
            return this.coluna1;
        }

        /**
         * Always null, so each bean also passes an empty cell to the report.
         */
        public String getColuna2() {
            return null;
        }

        public String getColuna3() {
            return "true";
        }
    }

    @BeforeClass
    public static void compilaLayout() throws Exception {
        // Compiling once saves repeating the JRXML conversion and compilation in every test; the
        // file is removed when the JVM exits.
        layout = File.createTempFile("relatorio", ".jasper");
        layout.deleteOnExit();
        JRSaver.saveObject(ConversorJrxmlTest.compila(ConversorJrxmlTest.modelo(), false), layout);
    }

    @After
    public void fechaJanelas() {
        // Disposal hides every frame, including ones from earlier tests, so janelaAberta's
        // visible-window count sees only the current test's window.
        for (Frame janela : Frame.getFrames()) {
            janela.dispose();
        }
    }

    /**
     * Fails unless exactly one visible JFrame exists and its first content component is a
     * JRViewer, then returns it.
     */
    private JFrame janelaAberta() {
        List<JFrame> abertas = new ArrayList<JFrame>();
        for (Frame janela : Frame.getFrames()) {
            if (janela.isVisible() && janela instanceof JFrame) {
                abertas.add((JFrame) janela);
            }
        }
        // Frame.getFrames can still return disposed frames, which is why only visible ones are
        // counted above.
        assertEquals(1, abertas.size());
        assertTrue(abertas.get(0).getContentPane().getComponent(0) instanceof JRViewer);
        return abertas.get(0);
    }

    @Test
    public void exibeRelatorioDeTableModel() throws Exception {
        // The configured title becomes the title of the viewer window.
        assertTrue(RelatoriosFactory.getInstancia().configura("Listagem", null));
        RelatoriosFactory.getInstancia().exibirRelatorio(ConversorJrxmlTest.modelo(), layout);
        assertEquals("Listagem", this.janelaAberta().getTitle());
    }

    @Test
    public void exibeRelatorioDeListaComParametros() throws Exception {
        Map<String, Object> parametros = new HashMap<String, Object>();
        parametros.put("usuario", "teste");
        RelatoriosFactory.getInstancia().configura("Clientes", null);
        // Uses the overload taking a bean list plus a parameter map instead of a table model.
        RelatoriosFactory.getInstancia().exibirRelatorio(Arrays.asList(new Cliente("Ana"), new Cliente("Bruno")), parametros, layout);
        assertEquals("Clientes", this.janelaAberta().getTitle());
    }

    @Test
    public void configuracaoTravadaMantemPrimeiroTitulo() throws Exception {
        // A fresh instance keeps its locked configuration from affecting the shared factory
        // instance used by the other tests.
        Relatorios relatorios = new RelatoriosJasper();
        // After the first configuration with false, later calls return false whether or not the
        // third argument is given, and the title stays "Primeiro".
        assertTrue(relatorios.configura("Primeiro", null, false));
        assertFalse(relatorios.configura("Segundo", null));
        assertFalse(relatorios.configura("Terceiro", null, true));
        relatorios.exibirRelatorio(ConversorJrxmlTest.modelo(), layout);
        assertEquals("Primeiro", this.janelaAberta().getTitle());
    }

    @Test
    public void recusaConteudoVazio() {
        Relatorios relatorios = RelatoriosFactory.getInstancia();
        // The casts pick the TableModel or List overload, since a bare null would be ambiguous;
        // null and empty inputs must fail the same way.
        assertEquals(SEM_DADOS, assertThrows(Exception.class, () -> relatorios.exibirRelatorio((TableModel) null, layout)).getMessage());
        assertEquals(SEM_DADOS, assertThrows(Exception.class, () -> relatorios.exibirRelatorio(new DefaultTableModel(), layout)).getMessage());
        assertEquals(SEM_DADOS, assertThrows(Exception.class, () -> relatorios.exibirRelatorio((List) null, layout)).getMessage());
        assertEquals(SEM_DADOS, assertThrows(Exception.class, () -> relatorios.exibirRelatorio(new ArrayList<Object>(), layout)).getMessage());
    }

    @Test
    public void layoutInvalidoEhEmbrulhado() throws Exception {
        File invalido = File.createTempFile("invalido", ".jasper");
        invalido.deleteOnExit();
        // Plain text is not a serialized report, so loading the layout fails.
        Files.write(invalido.toPath(), "nao e um relatorio".getBytes());
        Relatorios relatorios = RelatoriosFactory.getInstancia();
        // Both overloads must fail the same way when the layout cannot be read.
        Exception[] falhas = {
            assertThrows(Exception.class, () -> relatorios.exibirRelatorio(ConversorJrxmlTest.modelo(), invalido)),
            assertThrows(Exception.class, () -> relatorios.exibirRelatorio(Arrays.asList(new Cliente("Ana")), invalido))};
        for (Exception falha : falhas) {
            assertEquals("Ocorreu uma falha ao gerar o relat\u00f3rio!", falha.getMessage());
            assertTrue(falha.getCause() instanceof JRException);
        }
    }
}
