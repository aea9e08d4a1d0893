/*
 * Builds three column descriptions and a table model whose column names come from the converter,
 * with one row holding nulls. It then turns the model and columns into JRXML bytes, compiles them
 * into a temporary .jasper file and hands that file and the same model to the shared report
 * instance for display. The model must be filled before conversion because converte reads it.
 */
import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.Arrays;
import java.util.List;

import javax.swing.table.DefaultTableModel;

import br.com.pi.relatorios.ColunaDaListagem;
import br.com.pi.relatorios.ConversorJrxml;
import br.com.pi.relatorios.RelatoriosFactory;
import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.util.JRSaver;

/**
 * Exemplo de uso da biblioteca: descreve as colunas, gera o layout, compila e exibe a listagem.
 * Com o argumento "paisagem" a pagina sai deitada.
 */
public class Exemplo {

    public static void main(String[] args) throws Exception {
        // The two-argument form uses default alignments; the test shows defaults of Left for
        // values and Center for headings, and that the third argument aligns values and the fourth
        // the heading.
        List<ColunaDaListagem> colunas = Arrays.asList(
                new ColunaDaListagem("Nome", 200),
                new ColunaDaListagem("Cidade", 150, ColunaDaListagem.Alinhamento.CENTRO),
                new ColunaDaListagem("Ativo", 60, ColunaDaListagem.Alinhamento.DIREITA, ColunaDaListagem.Alinhamento.DIREITA));
        ConversorJrxml conversor = new ConversorJrxml("Clientes", "Empresa Exemplo Ltda.");

        // Naming the model's columns after the converter's fields lets JasperReports' table model
        // data source find each field's value by column name.
        DefaultTableModel model = new DefaultTableModel(conversor.getNomesFields(colunas).toArray(), 0);
        model.addRow(new Object[] {"Ana", "Recife", "true"});
        model.addRow(new Object[] {"Bruno", "Natal", "false"});
        // Null cells are allowed; in the tests a null in the last column prints as a blank.
        model.addRow(new Object[] {"Carla", null, null});

        // Checking the length first means running without arguments yields portrait instead of an
        // index error.
        boolean paisagem = args.length > 0 && args[0].equals("paisagem");
        File arquivo = File.createTempFile("clientes", ".jasper");
        arquivo.deleteOnExit();
        byte[] jrxml = conversor.converte(model, colunas, paisagem).toByteArray();
        // The report is compiled in memory and the resulting object is serialized to the file that
        // exibirRelatorio loads.
        JRSaver.saveObject(JasperCompileManager.compileReport(new ByteArrayInputStream(jrxml)), arquivo);

        // Configuration comes before display so the viewer window uses this title.
        RelatoriosFactory.getInstancia().configura("Listagem de clientes", null);
        RelatoriosFactory.getInstancia().exibirRelatorio(model, arquivo);
    }
}
