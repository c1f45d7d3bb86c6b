/*
 * Chooses the Request2 subclass for an incoming sync from its type and code, logging both values
 * first.
 */
package cn.jpush.im.android.helpers.request;

import cn.jpush.im.android.util.Logger2;

public class RequestFactory {
   private static final String[] STRINGS = new String[]{decode(""), decode("")};
   private static final String tag = RequestFactory.class.getSimpleName();

   // XORs every character with the class key, one key value per position
   private static String decode(String encoded) {
      char[] chars = encoded.toCharArray();
      int index = 0;
      do {
         int key;
         switch(index % 5) {
         case 0:
            key = 59;
            break;
         case 1:
            key = 45;
            break;
         case 2:
            key = 76;
            break;
         case 3:
            key = 9;
            break;
         default:
            key = 111;
         }
         chars[index] = (char)(chars[index] ^ key);
         ++index;
      } while(index < chars.length);
      return new String(chars).intern();
   }

   public static Request2 create(int type, int code) {
      Logger2.debug(tag, STRINGS[1] + type + STRINGS[0] + code);
      // Type 3 wins regardless of code. After that, type 7 or a contact-list code gives
      // DirectRequest, type 8 or a group response code gives ChatRequest, and anything else gives
      // StandardRequest. For example, type 5 with a code that matches neither check yields
      // StandardRequest.
      if(3 == type) {
         return new GroupMembersRequest();
      } else {
         return (Request2)(7 != type && !DirectRequest.isContactListType(code)?(8 != type && !ChatRequest.isGroupResponseType(code)?new StandardRequest():new ChatRequest()):new DirectRequest());
      }
   }
}
