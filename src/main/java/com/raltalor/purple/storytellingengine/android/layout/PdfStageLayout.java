package com.raltalor.purple.storytellingengine.android.layout;

/**
 * "pdf": a PDF page is shown whole inside the parent.
 */
public class PdfStageLayout extends StageLayout {
}
