/*
 * Adapts archive entries and their checksum algorithms to the file names and enum values the local
 * content store uses. Files whose names the known-resource check recognizes get the bundle id
 * inserted into their stored names.
 */
package com.raltalor.purple.android.content.manager;

import com.raltalor.purple.android.content.manager.database.ChecksumType;
import com.raltalor.xar.XarEntry;
import com.raltalor.xar.toc.model.ChecksumAlgorithm;

import java.io.File;

import kotlin.io.FilesKt;

public final class ContentFileUtilsKt {
   public static final boolean isFile(XarEntry $this$isFile) {
      return !$this$isFile.isDirectory();
   }

   public static final String safeFileName(XarEntry $this$safeFileName, String bundleId) {
      String name;
      if (isSpecialFile($this$safeFileName)) {
         // Special files get the bundle id inserted before the extension.
         String entryName = $this$safeFileName.getName();
         File file = new File(entryName);
         // Only the last path segment survives, because the name is taken from the File. For
         // example, "res/icon.png" with bundle "b1" becomes "icon-b1.png". A name with no dot gets
         // an empty extension, so "manifest" becomes "manifest-b1.".
         name = FilesKt.getNameWithoutExtension(file) + "-" + bundleId + "." + FilesKt.getExtension(file);
      } else {
         name = $this$safeFileName.getName();
      }

      return name;
   }

   public static final boolean isSpecialFile(XarEntry $this$isSpecialFile) {
      String name = $this$isSpecialFile.getName();
      return ContentFilesKt.isKnownResource(name);
   }

   /**
    * A null algorithm, or one without a case here, falls back to NONE, so callers always get a
    * non-null ChecksumType.
    */
   public static final ChecksumType toChecksumType(ChecksumAlgorithm algorithm) {
      if (algorithm != null) {
         switch (algorithm) {
            case NONE:
               return ChecksumType.NONE;
            case SHA1:
               return ChecksumType.SHA1;
            case MD5:
               return ChecksumType.MD5;
            default:
               break;
         }
      }

      return ChecksumType.NONE;
   }
}
