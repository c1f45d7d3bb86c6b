/*
 * Keeps bitmaps in memory under string keys and evicts the least recently accessed entries once
 * their total pixel byte size exceeds a fixed budget. An access-ordered LinkedHashMap holds the
 * entries, and currentSize tracks their summed byte count. put adds the new size, subtracts the
 * size of any bitmap it replaced, then calls trimToSize. trimToSize removes entries from the head
 * of the map until the total fits. Map changes happen under the instance lock, and trimToSize
 * takes that lock once per removed entry.
 */
package cn.jpush.im.android.helpers.cache.lru;

import android.graphics.Bitmap;

import cn.jpush.im.android.helpers.image.cache.BitmapCache;

import java.util.LinkedHashMap;
import java.util.Map;

public final class LruBitmapCache implements BitmapCache {
   private static final String[] STRINGS = new String[]{decode(""), decode(""), decode(""), decode(""), decode("")};
   private final LinkedHashMap<String, Bitmap> map;
   /**
    * Sum of sizeOf over every bitmap in the map; it must stay non-negative and be zero when the
    * map is empty, which trimToSize checks.
    */
   private int currentSize;
   private final int maxSize;

   public LruBitmapCache(int maxSize) {
      if(maxSize <= 0) {
         throw new IllegalArgumentException(STRINGS[4]);
      } else {
         this.maxSize = maxSize;
         // Passing true makes iteration follow access order, so get and put move an entry to the
         // tail and the first entry iterated is the least recently accessed one.
         this.map = new LinkedHashMap(0, 0.75F, true);
      }
   }

   // XORs every character with the class key, one key value per position
   private static String decode(String encoded) {
      char[] chars = encoded.toCharArray();
      int index = 0;
      do {
         int key;
         switch(index % 5) {
         case 0:
            key = 30;
            break;
         case 1:
            key = 100;
            break;
         case 2:
            key = 68;
            break;
         case 3:
            key = 54;
            break;
         default:
            key = 42;
         }
         chars[index] = (char)(chars[index] ^ key);
         ++index;
      } while(index < chars.length);
      return new String(chars).intern();
   }

   private static int sizeOf(Bitmap bitmap) {
      // Byte count of the pixel buffer: 100 rows of 400 bytes each gives 40000.
      return bitmap.getRowBytes() * bitmap.getHeight();
   }

   /**
    * The lock is taken per loop pass, so other threads may interleave between evictions; a
    * negative total, or a non-zero total with an empty map, means the sizes went out of step and
    * raises IllegalStateException.
    */
   private void trimToSize(int maxSize) {
      while(true) {
         Map.Entry eldest;
         String key;
         Bitmap value;
         synchronized(this) {
            if(this.currentSize < 0 || this.map.isEmpty() && this.currentSize != 0) {
               throw new IllegalStateException(this.getClass().getName() + STRINGS[1]);
            }

            if(this.currentSize <= maxSize || this.map.isEmpty()) {
               break;
            }

            eldest = (Map.Entry)this.map.entrySet().iterator().next();
            if(eldest == null) {
               break;
            }

            key = (String)eldest.getKey();
            value = (Bitmap)eldest.getValue();
            this.map.remove(key);
            this.currentSize -= sizeOf(value);
         }
      }

   }

   @Override
   public final Bitmap get(String key) {
      if(key != null) {
         synchronized(this) {
            return (Bitmap)this.map.get(key);
         }
      } else {
         throw new NullPointerException(STRINGS[3]);
      }
   }

   @Override
   public final boolean put(String key, Bitmap bitmap) {
      if(key != null && bitmap != null) {
         Bitmap previous;
         synchronized(this) {
            // The new size is added before the put and the replaced bitmap's size subtracted after
            // it, so replacing a 40000-byte bitmap with a 10000-byte one under the same key lowers
            // currentSize by 30000.
            this.currentSize += sizeOf(bitmap);
            previous = (Bitmap)this.map.put(key, bitmap);
            if(previous != null) {
               this.currentSize -= sizeOf(previous);
            }
         }

         // Trimming runs outside the synchronized block, and put still returns true when a bitmap
         // larger than maxSize ends up evicted along with everything older.
         this.trimToSize(this.maxSize);
         return true;
      } else {
         throw new NullPointerException(STRINGS[0]);
      }
   }

   @Override
   public final synchronized String toString() {
      return String.format(STRINGS[2], new Object[]{Integer.valueOf(this.maxSize)});
   }

}
