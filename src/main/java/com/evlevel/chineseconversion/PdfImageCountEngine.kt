package com.evlevel.chineseconversion

import com.tom_roush.pdfbox.contentstream.PDFStreamEngine
import com.tom_roush.pdfbox.contentstream.operator.Operator
import com.tom_roush.pdfbox.cos.COSBase
import com.tom_roush.pdfbox.cos.COSName
import com.tom_roush.pdfbox.pdmodel.graphics.image.PDImage
import java.util.concurrent.atomic.AtomicReference

/**
 * This class is a custom PDFStreamEngine that counts the number of images in a PDF file.
 */
class PdfImageCountEngine internal constructor(private val imageCount: AtomicReference<Int?>) : PDFStreamEngine() {
    /**
     * This method is called when an operator is about to be processed.
     *
     * @param op The operator that is about to be processed.
     * @param operands The operands of the operator.
     */
    override fun processOperator(op: Operator, operands: MutableList<COSBase>?) {
        val operatorName = op.name
        if (operatorName == "Do" && operands != null && operands.isNotEmpty()) {
            val objectName = operands[0] as? COSName ?: return
            if (resources.getXObject(objectName) is PDImage) {
                imageCount.set((imageCount.get() ?: 0) + 1)
            }
        }
        super.processOperator(op, operands)
    }
}
