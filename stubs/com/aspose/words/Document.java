// Stand-in for Aspose.Words (com.aspose.words), which is not served: the calls ConvertTxtDocDocx makes, handing the
// reading, replacing and writing of .doc and .docx on to Apache POI. Without a licence (License.isLicensed) it marks
// what it writes as an evaluation copy, as an unlicensed Aspose.Words does.
package com.aspose.words;

import java.io.*;
import java.util.ArrayList;
import java.util.List;

import org.apache.poi.hwpf.HWPFDocument;
import org.apache.poi.poifs.filesystem.FileMagic;
import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.apache.poi.xwpf.usermodel.XWPFParagraph;
import org.apache.poi.xwpf.usermodel.XWPFRun;

public class Document {
    static final String EVALUATION = "Evaluation Only. Created with Aspose.Words. Copyright 2003-2024 Aspose Pty Ltd.";
    private HWPFDocument doc;
    private XWPFDocument docx;

    public Document(InputStream in) throws IOException {
        InputStream s = FileMagic.prepareToCheckMagic(in);
        if (FileMagic.valueOf(s) == FileMagic.OLE2) doc = new HWPFDocument(s);
        else docx = new XWPFDocument(s);
    }

    public Document(String path) throws IOException {
        this(new FileInputStream(path));
    }

    // nodeType PARAGRAPH, deep: the document's paragraphs; the stand-in has no other nodes (sections, runs, ...)
    public NodeCollection getChildNodes(int nodeType, boolean isDeep) {
        if (nodeType != NodeType.PARAGRAPH) throw new UnsupportedOperationException("the stand-in lists paragraphs only");
        List<Node> nodes = new ArrayList<>();
        if (doc != null) {
            org.apache.poi.hwpf.usermodel.Range range = doc.getRange();
            for (int i = 0; i < range.numParagraphs(); i++) nodes.add(new Node(range.getParagraph(i), null));
        } else {
            for (XWPFParagraph p : docx.getParagraphs()) nodes.add(new Node(null, p));
        }
        return new NodeCollection(nodes);
    }

    /**
     * Writes the format the document was read in, whatever the path's extension, unlike
     * Aspose.Words, which picks the format from the extension.
     */
    public void save(String path) throws IOException {
        try (OutputStream out = new FileOutputStream(path)) {
            if (doc != null) {
                if (!License.isLicensed) doc.getRange().insertBefore(EVALUATION + "\r");
                doc.write(out);
            } else {
                if (!License.isLicensed && !docx.getParagraphs().isEmpty())
                    docx.insertNewParagraph(docx.getParagraphs().get(0).getCTP().newCursor()).createRun().setText(EVALUATION);
                docx.write(out);
            }
        }
    }

    // saveFormat 50 (HTML): the text of each paragraph as plain HTML
    public void save(String path, int saveFormat) throws IOException {
        // saveFormat is never read, so every call writes this HTML, unlike Aspose.Words, which
        // writes the format it names.
        StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"></head><body>\n");
        if (!License.isLicensed) html.append("<p>").append(EVALUATION).append("</p>\n");
        NodeCollection nodes = getChildNodes(NodeType.PARAGRAPH, true);
        for (int i = 0; nodes.get(i) != null; i++)
            html.append("<p>").append(nodes.get(i).getText().trim().replace("&", "&amp;").replace("<", "&lt;")).append("</p>\n");
        try (Writer out = new OutputStreamWriter(new FileOutputStream(path), "UTF-8")) {
            out.write(html.append("</body></html>\n").toString());
        }
    }

    public static class NodeCollection {
        private final List<Node> nodes;

        NodeCollection(List<Node> nodes) { this.nodes = nodes; }

        // null past the end
        public Node get(int index) { return index < nodes.size() ? nodes.get(index) : null; }
    }

    public static class Node {
        private final org.apache.poi.hwpf.usermodel.Paragraph paragraph;
        private final XWPFParagraph xParagraph;

        Node(org.apache.poi.hwpf.usermodel.Paragraph paragraph, XWPFParagraph xParagraph) {
            this.paragraph = paragraph;
            this.xParagraph = xParagraph;
        }

        public String getText() { return paragraph != null ? paragraph.text() : xParagraph.getText(); }

        public Range getRange() { return new Range(this); }
    }

    public static class Range {
        private final Node node;

        Range(Node node) { this.node = node; }

        /**
         * Ignores options and returns 1 whether or not oldValue occurs, unlike Aspose.Words, which
         * returns the number of replacements made.
         */
        public int replace(String oldValue, String newValue, FindReplaceOptions options) {
            if (oldValue.isEmpty() || oldValue.equals(newValue)) return 0;
            if (node.paragraph != null) {
                node.paragraph.replaceText(oldValue, newValue);
                return 1;
            }
            List<XWPFRun> runs = node.xParagraph.getRuns();
            if (runs.isEmpty()) return 0;
            String text = node.xParagraph.getText().replace(oldValue, newValue);
            runs.get(0).setText(text, 0);
            for (int i = runs.size() - 1; i > 0; i--) node.xParagraph.removeRun(i);
            return 1;
        }
    }
}
