/*
 * Stand-in (not part of the app): builds the XAR archives that the local server hands out as
 * packages, in the format that com.raltalor.xar reads: a 28-byte header, the zlib-compressed XML
 * table of contents and the heap; each file is zlib-encoded (or stored as is when that is not
 * smaller) with its SHA-1 checksum. Tests build their own packages with it.
 */
package localserver;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.zip.DeflaterOutputStream;

public final class XarWriter {

    private final StringBuilder toc = new StringBuilder();
    private final ByteArrayOutputStream heap = new ByteArrayOutputStream();
    private int nextId = 1;

    private XarWriter() {
    }

    /** The archive of the files and folders in [folder]. */
    public static byte[] write(File folder) throws IOException {
        XarWriter writer = new XarWriter();
        writer.toc.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?><xar><toc>");
        writer.addChildren(folder);
        writer.toc.append("</toc></xar>");
        byte[] tocBytes = writer.toc.toString().getBytes(StandardCharsets.UTF_8);
        byte[] tocCompressed = deflate(tocBytes);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        DataOutputStream header = new DataOutputStream(out);
        header.writeInt(0x78617221);
        header.writeShort(28);
        header.writeShort(1);
        header.writeLong(tocCompressed.length);
        header.writeLong(tocBytes.length);
        // A checksum algorithm of 0 means none, so no table-of-contents checksum is stored ahead
        // of the heap and every file offset counts from the first byte of file data.
        header.writeInt(0);
        header.write(tocCompressed);
        writer.heap.writeTo(out);
        return out.toByteArray();
    }

    private void addChildren(File folder) throws IOException {
        File[] children = folder.listFiles();
        Arrays.sort(children);
        for (File child : children) {
            toc.append("<file id=\"").append(nextId++).append("\"><name>").append(escape(child.getName())).append("</name>");
            if (child.isDirectory()) {
                toc.append("<type>directory</type>");
                addChildren(child);
            } else {
                byte[] bytes = Files.readAllBytes(child.toPath());
                byte[] deflated = deflate(bytes);
                byte[] archived = deflated.length < bytes.length ? deflated : bytes;
                toc.append("<type>file</type><data><length>").append(bytes.length)
                        .append("</length><offset>").append(heap.size())
                        .append("</offset><size>").append(archived.length)
                        .append("</size><encoding style=\"").append(archived == bytes ? "application/octet-stream" : "application/x-gzip")
                        .append("\"/><extracted-checksum style=\"sha1\">")
                        .append(sha1(bytes)).append("</extracted-checksum></data>");
                heap.write(archived);
            }
            toc.append("</file>");
        }
    }

    private static byte[] deflate(byte[] bytes) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (DeflaterOutputStream deflater = new DeflaterOutputStream(out)) {
            deflater.write(bytes);
        }
        return out.toByteArray();
    }

    private static String sha1(byte[] bytes) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(bytes)) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
