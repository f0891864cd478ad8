package com.mm;

import android.content.Context;
import android.util.Base64;
import android.widget.Toast;

public class mm {
   public static void Start(Context context) {
       Toast.makeText(context, new String(Base64.decode("VXNlIFZQTiwgSWYgeW91IGdldCBzdHVjayBhdCBsb2FkaW5nIHNjcmVlbiEgICAgICA=",Base64.DEFAULT)), Toast.LENGTH_LONG).show();
       Toast.makeText(context, new String(Base64.decode("VmlzaXQgTU9EU01BTklBQy5DT00gRm9yIE1vcmUgRnJlZSBNT0QgQVBLcyEg",Base64.DEFAULT)), Toast.LENGTH_LONG).show();
       Toast.makeText(context, new String(Base64.decode("ICAgTU9EIEJZIE1PRFNNQU5JQUMuQ09NICAg",Base64.DEFAULT)), Toast.LENGTH_LONG).show();
       Toast.makeText(context, new String(Base64.decode("ICAgTU9EIEJZIE1PRFNNQU5JQUMuQ09NICAg",Base64.DEFAULT)), Toast.LENGTH_LONG).show();
       Toast.makeText(context, new String(Base64.decode("VXNlIFZQTiwgSWYgeW91IGdldCBzdHVjayBhdCBsb2FkaW5nIHNjcmVlbiEgICAgICA=",Base64.DEFAULT)), Toast.LENGTH_LONG).show();
       Toast.makeText(context, new String(Base64.decode("IFZJU0lUIE1PRFNNQU5JQUMuQ09NIA==",Base64.DEFAULT)), Toast.LENGTH_LONG).show();
   }

}
