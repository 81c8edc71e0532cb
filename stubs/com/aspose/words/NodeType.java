// Stand-in for Aspose.Words' node types (com.aspose.words.NodeType): the values ConvertTxtDocDocx and Document use.
package com.aspose.words;

public final class NodeType {
    public static final int PARAGRAPH = 8;

    private NodeType() {}
}
