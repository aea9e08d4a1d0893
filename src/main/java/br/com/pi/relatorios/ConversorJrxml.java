/*
 * Generates a JasperReports JRXML layout in memory for a plain tabular listing, built from a list
 * of ColunaDaListagem and a TableModel. converte calls one writer per report section in the order
 * the jasperReport element expects, and every writer appends to the same ByteArrayOutputStream
 * through escreve. Column i of the list is bound to a field named by getNomesFields (coluna1,
 * coluna2, ...), and both the field declarations and the detail band rely on that shared naming
 * and on list order. Title and company come from the constructor, and the table model supplies
 * only its row count.
 */
package br.com.pi.relatorios;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import javax.swing.table.TableModel;

public class ConversorJrxml {

    private String titulo = null;
    private String empresa = null;
    /**
     * Gap between neighbouring columns, added after each column's width; header and detail use the
     * same arithmetic so each value sits under its heading.
     */
    private final int DISTANCIA = 5;

    public ConversorJrxml(String titulo, String empresa) {
        this.titulo = titulo;
        this.empresa = empresa;
    }

    /**
     * Returns the stream still open and holding the whole document; each call starts a new stream,
     * so one converter can produce several layouts. dados must not be null, since insereSummary
     * reads its row count.
     */
    public ByteArrayOutputStream converte(TableModel dados, List<ColunaDaListagem> colunas, boolean modoPaisagem) throws IOException {
        ByteArrayOutputStream arquivo = new ByteArrayOutputStream();
        // Sections are appended in a fixed order and only insereFim closes the root element, so a
        // new section must be called between these lines, in its schema position.
        this.insereInicio(arquivo, modoPaisagem);
        this.insereParameters(arquivo, dados);
        this.insereFields(arquivo, colunas);
        this.insereBackground(arquivo);
        this.insereTitle(arquivo, modoPaisagem);
        this.inserePageHeader(arquivo);
        this.insereColumnHeader(arquivo, colunas);
        this.insereDetail(arquivo, colunas);
        this.insereColumnFooter(arquivo);
        this.inserePageFooter(arquivo);
        this.insereSummary(arquivo, modoPaisagem, dados);
        this.insereFim(arquivo);

        arquivo.flush();
        return arquivo;
    }

    /**
     * The portrait page is 595 by 842 with a 555 column width, which is 595 minus the 20 + 20
     * margins; landscape swaps the sides and gets 842 - 40 = 802. insereTitle and insereSummary
     * repeat these widths for their lines, so change them together.
     */
    private void insereInicio(ByteArrayOutputStream arquivo, boolean modoPaisagem) throws IOException {
        this.escreve(arquivo, "<?xml version=\"1.0\" encoding=\"UTF-8\"?>");

        if (!modoPaisagem) {
            this.escreve(arquivo, "<jasperReport xmlns=\"http://jasperreports.sourceforge.net/jasperreports\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xsi:schemaLocation=\"http://jasperreports.sourceforge.net/jasperreports http://jasperreports.sourceforge.net/xsd/jasperreport.xsd\" name=\"relatorio\" language=\"groovy\" pageWidth=\"595\" pageHeight=\"842\" columnWidth=\"555\" leftMargin=\"20\" rightMargin=\"20\" topMargin=\"20\" bottomMargin=\"20\">");
        } else {
            this.escreve(arquivo, "<jasperReport xmlns=\"http://jasperreports.sourceforge.net/jasperreports\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xsi:schemaLocation=\"http://jasperreports.sourceforge.net/jasperreports http://jasperreports.sourceforge.net/xsd/jasperreport.xsd\" name=\"relatorio\" language=\"groovy\" pageWidth=\"842\" pageHeight=\"595\" orientation=\"Landscape\" columnWidth=\"802\" leftMargin=\"20\" rightMargin=\"20\" topMargin=\"20\" bottomMargin=\"20\">");
        }
    }

    /**
     * Emits nothing, so the layout declares no parameters.
     */
    private void insereParameters(ByteArrayOutputStream arquivo, TableModel dados) {
    }

    /**
     * Every field is declared as java.lang.String; the detail expressions call equals on the value
     * and print it directly, which assumes string values.
     */
    private void insereFields(ByteArrayOutputStream arquivo, List<ColunaDaListagem> colunas) throws IOException {
        List<String> nomesFields = this.getNomesFields(colunas);

        for (int i = 0; i < nomesFields.size(); i++) {
            this.escreve(arquivo, "   <field name=\"" + nomesFields.get(i) + "\" class=\"java.lang.String\"/>");
        }
    }

    /**
     * Starts from portrait coordinates; landscape moves the page-number group right by 249 (441 to
     * 690, 492 to 741, 501 to 750) and widens the line from 555 to 802.
     */
    private void insereTitle(ByteArrayOutputStream arquivo, boolean paisagem) throws IOException {
        int tamanhoLinha = 555;
        int x_data_pagina = 441;
        int x_barra_data = 492;
        int x_total_paginas = 501;

        if (paisagem) {
            tamanhoLinha = 802;
            x_data_pagina = 690;
            x_barra_data = 741;
            x_total_paginas = 750;
        }

        this.escreve(arquivo, "<title>");
        this.escreve(arquivo, "   <band height=\"45\" splitType=\"Stretch\">");

        this.escreve(arquivo, "      <staticText>");
        this.escreve(arquivo, "         <reportElement x=\"0\" y=\"0\" width=\"" + tamanhoLinha + "\" height=\"20\"/>");
        this.escreve(arquivo, "         <textElement textAlignment=\"Center\">");
        this.escreve(arquivo, "            <font size=\"12\" isBold=\"true\"/>");
        this.escreve(arquivo, "         </textElement>");
        // The title is concatenated as given; a null titulo prints the text null.
        this.escreve(arquivo, "         <text><![CDATA[" + this.titulo + "]]></text>");
        this.escreve(arquivo, "      </staticText>");

        // Current page number, right-aligned so it ends next to the slash written at x_barra_data.
        this.escreve(arquivo, "      <textField>");
        this.escreve(arquivo, "         <reportElement x=\"" + x_data_pagina + "\" y=\"0\" width=\"51\" height=\"20\"/>");
        this.escreve(arquivo, "         <textElement textAlignment=\"Right\"/>");
        this.escreve(arquivo, "         <textFieldExpression class=\"java.lang.Integer\"><![CDATA[$V{PAGE_NUMBER}]]></textFieldExpression>");
        this.escreve(arquivo, "      </textField>");

        // Evaluated at Report time, after filling ends, so this shows the final page count and the
        // header reads as page / total.
        this.escreve(arquivo, "      <textField evaluationTime=\"Report\">");
        this.escreve(arquivo, "         <reportElement x=\"" + x_total_paginas + "\" y=\"0\" width=\"53\" height=\"20\"/>");
        this.escreve(arquivo, "         <textElement/>");
        this.escreve(arquivo, "         <textFieldExpression class=\"java.lang.Integer\"><![CDATA[$V{PAGE_NUMBER}]]></textFieldExpression>");
        this.escreve(arquivo, "      </textField>");

        // Fill date and time on the second row, below the page counter.
        this.escreve(arquivo, "      <textField pattern=\"dd/MM/yyyy  HH:mm:ss\">");
        this.escreve(arquivo, "         <reportElement x=\"" + x_data_pagina + " \" y=\"20\" width=\"115\" height=\"20\"/>");
        this.escreve(arquivo, "         <textElement/>");
        this.escreve(arquivo, "         <textFieldExpression class=\"java.util.Date\"><![CDATA[new java.util.Date()]]></textFieldExpression>");
        this.escreve(arquivo, "      </textField>");

        // Company name on the second row, left of the date; a null empresa prints the text null.
        this.escreve(arquivo, "      <staticText>");
        this.escreve(arquivo, "         <reportElement x=\"0\" y=\"20\" width=\"429\" height=\"20\"/>");
        this.escreve(arquivo, "         <textElement/>");
        this.escreve(arquivo, "         <text><![CDATA[" + this.empresa + "]]></text>");
        this.escreve(arquivo, "      </staticText>");

        // Rule under both header rows, spanning the full column width.
        this.escreve(arquivo, "      <line>");
        this.escreve(arquivo, "         <reportElement x=\"0\" y=\"42\" width=\"" + tamanhoLinha + "\" height=\"1\"/>");
        this.escreve(arquivo, "      </line>");

        // Slash between the current page number and the total.
        this.escreve(arquivo, "      <staticText>");
        this.escreve(arquivo, "         <reportElement x=\"" + x_barra_data + "\" y=\"0\" width=\"10\" height=\"20\"/>");
        this.escreve(arquivo, "         <textElement/>");
        this.escreve(arquivo, "         <text><![CDATA[/]]></text>");
        this.escreve(arquivo, "      </staticText>");

        this.escreve(arquivo, "   </band>");
        this.escreve(arquivo, "</title>");
    }

    /**
     * Places each heading at a running x: widths 100, 50 and 80 give x = 0, 105 and 160. Headings
     * are bold and use the description alignment, not the value alignment.
     */
    private void insereColumnHeader(ByteArrayOutputStream arquivo, List<ColunaDaListagem> colunas) throws IOException {
        this.escreve(arquivo, "   <columnHeader>");
        this.escreve(arquivo, "      <band height=\"20\" splitType=\"Stretch\">");
        int x_inicial = 0;

        for (int i = 0; i < colunas.size(); i++) {
            this.escreve(arquivo, "         <staticText>");
            this.escreve(arquivo, "            <reportElement x=\"" + x_inicial + "\" y=\"0\" width=\"" + colunas.get(i).getLargura() + "\" height=\"20\"/>");
            this.escreve(arquivo, "            <textElement textAlignment=\"" + colunas.get(i).getValorAlinhamentoDescricao() + "\">");
            this.escreve(arquivo, "               <font isBold=\"true\"/>");
            this.escreve(arquivo, "            </textElement>");
            this.escreve(arquivo, "            <text><![CDATA[" + colunas.get(i).getDescricao() + "]]></text>");
            this.escreve(arquivo, "         </staticText>");
            x_inicial += (colunas.get(i).getLargura() + DISTANCIA);
        }

        this.escreve(arquivo, "      </band>");
        this.escreve(arquivo, "   </columnHeader>");
    }

    /**
     * Repeats the x arithmetic of insereColumnHeader so values line up with their headings; the
     * loop runs over nomesFields, whose size equals colunas.size(), and each value uses its
     * column's own alignment.
     */
    private void insereDetail(ByteArrayOutputStream arquivo, List<ColunaDaListagem> colunas) throws IOException {
        List<String> nomesFields = this.getNomesFields(colunas);
        this.escreve(arquivo, "   <detail>");
        this.escreve(arquivo, "      <band height=\"20\" splitType=\"Stretch\">");

        int x_inicial = 0;

        for (int i = 0; i < nomesFields.size(); i++) {
            this.escreve(arquivo, "         <textField>");
            this.escreve(arquivo, "            <reportElement x=\"" + x_inicial + "\" y=\"0\" width=\"" + colunas.get(i).getLargura() + "\" height=\"20\"/>");
            this.escreve(arquivo, "            <textElement textAlignment=\"" + colunas.get(i).getValorAlinhamento() + "\"/>");
            // Valores nulos viram espaco; "true"/"false" sao exibidos como Sim/Nao
            this.escreve(arquivo, "            <textFieldExpression class=\"java.lang.String\"><![CDATA[($F{" + nomesFields.get(i) +
                    "} == null ? \" \" : ($F{" + nomesFields.get(i) + "}.equals(\"true\") ? \"Sim\" : ($F{" + nomesFields.get(i) + "}.equals(\"false\") ? \"N\u00e3o\" : $F{" + nomesFields.get(i) + "})))]]></textFieldExpression>");
            this.escreve(arquivo, "         </textField>");
            x_inicial += (colunas.get(i).getLargura() + DISTANCIA);
        }

        this.escreve(arquivo, "      </band>");
        this.escreve(arquivo, "   </detail>");
    }

    /**
     * Closes the root element opened in insereInicio, so it must be written last.
     */
    private void insereFim(ByteArrayOutputStream arquivo) throws IOException {
        this.escreve(arquivo, "</jasperReport>");
    }

    /**
     * Empty background band with no height.
     */
    private void insereBackground(ByteArrayOutputStream arquivo) throws IOException {
        this.escreve(arquivo, "   <background>");
        this.escreve(arquivo, "      <band splitType=\"Stretch\"/>");
        this.escreve(arquivo, "   </background>");
    }

    /**
     * One-unit empty band; the column footer and page footer below are written the same way.
     */
    private void inserePageHeader(ByteArrayOutputStream arquivo) throws IOException {
        this.escreve(arquivo, "   <pageHeader>");
        this.escreve(arquivo, "      <band height=\"1\" splitType=\"Stretch\"/>");
        this.escreve(arquivo, "   </pageHeader>");
    }

    /**
     * One-unit empty band, the same as the page header.
     */
    private void insereColumnFooter(ByteArrayOutputStream arquivo) throws IOException {
        this.escreve(arquivo, "   <columnFooter>");
        this.escreve(arquivo, "      <band height=\"1\" splitType=\"Stretch\"/>");
        this.escreve(arquivo, "   </columnFooter>");
    }

    /**
     * One-unit empty band, the same as the page header.
     */
    private void inserePageFooter(ByteArrayOutputStream arquivo) throws IOException {
        this.escreve(arquivo, "   <pageFooter>");
        this.escreve(arquivo, "      <band height=\"1\" splitType=\"Stretch\"/>");
        this.escreve(arquivo, "   </pageFooter>");
    }

    /**
     * Printed once after the last detail row: a separator as wide as the title line, a bold label
     * and the row count.
     */
    private void insereSummary(ByteArrayOutputStream arquivo, boolean paisagem, TableModel dados) throws IOException {
        int tamanhoLinha = 555;
        if (paisagem) {
            tamanhoLinha = 802;
        }

        this.escreve(arquivo, "   <summary>");
        this.escreve(arquivo, "      <band height=\"25\" splitType=\"Stretch\">");

        this.escreve(arquivo, "         <line>");
        this.escreve(arquivo, "            <reportElement x=\"0\" y=\"0\" width=\"" + tamanhoLinha + "\" height=\"1\"/>");
        this.escreve(arquivo, "         </line>");

        this.escreve(arquivo, "         <staticText>");
        this.escreve(arquivo, "            <reportElement x=\"0\" y=\"5\" width=\"102\" height=\"20\"/>");
        this.escreve(arquivo, "            <textElement>");
        this.escreve(arquivo, "               <font isBold=\"true\"/>");
        this.escreve(arquivo, "            </textElement>");
        this.escreve(arquivo, "            <text><![CDATA[Total de Registros: ]]></text>");
        this.escreve(arquivo, "         </staticText>");

        this.escreve(arquivo, "         <staticText>");
        this.escreve(arquivo, "            <reportElement x=\"107\" y=\"5\" width=\"100\" height=\"20\"/>");
        this.escreve(arquivo, "            <textElement/>");
        // The row count is fixed as static text at conversion time, so the layout shows the size
        // of dados as it was then, not the size of the data source filled later.
        this.escreve(arquivo, "            <text><![CDATA[" + dados.getRowCount() + "]]></text>");
        this.escreve(arquivo, "\t\t</staticText>");

        this.escreve(arquivo, "      </band>");
        this.escreve(arquivo, "   </summary>");
    }

    /**
     * Names are 1-based: three columns give coluna1, coluna2 and coluna3. An empty list gives no
     * names, which leaves the field list and the detail band empty. Being public, it lets callers
     * see which name each column receives.
     */
    public List<String> getNomesFields(List<ColunaDaListagem> colunas) {
        List<String> nomesFields = new ArrayList<String>();
        StringBuilder fld = new StringBuilder("");

        for (int i = 1; i <= colunas.size(); i++) {
            fld.append("coluna").append(i);
            nomesFields.add(fld.toString());
            // Clears the builder so the next name does not extend the previous one.
            fld.setLength(0);
        }
        return nomesFields;
    }

    /**
     * Writes UTF-8 with no line break, matching the encoding declared in insereInicio; characters
     * such as the accented letter in the detail expression are stored as their UTF-8 bytes.
     */
    private void escreve(ByteArrayOutputStream arquivo, String linha) throws IOException {
        arquivo.write(linha.getBytes(StandardCharsets.UTF_8));
    }
}
