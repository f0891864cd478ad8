package app.ui;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.sellerex.titan.GameApp;

import welnetec.nulls.brawlstars.R;

public final class VirtualKeyboardDialog extends Dialog {
  public final EditText inputField;

  public final LinearLayout layout;

  public final View contentView;

  public VirtualKeyboardDialog(GameApp app) {
    super(app, android.R.style.Theme_Dialog);

    LayoutInflater inflater = app.getLayoutInflater();
    contentView = inflater.inflate(R.layout.input_dialog, null);

    LinearLayout inputLayout = (LinearLayout)contentView.findViewById(R.id.input_layout);
    layout = inputLayout;

    EditText editText = (EditText)contentView.findViewById(R.id.input_edit_text);
    inputField = editText;
  }

  public final void configureWindow() {
    Window window = getWindow();
    if(window == null) {
      throw new NullPointerException("no window");
    }

    window.clearFlags(2);
    window.setBackgroundDrawable(new ColorDrawable(0));
    window.setLayout(-1, -1);
    window.setFlags(134217728, 134217728);
    window.setFlags(67108864, 67108864);
    window.setFlags(1024, 1024);
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    int windowFeatureId = 1;
    requestWindowFeature(windowFeatureId);

    View view = contentView;
    setContentView(view);

    view.setOnTouchListener(new TouchListener(1));
    Button okButton = (Button)findViewById(R.id.input_ok_button);
    okButton.setOnClickListener(new InputOkClickListener());

    configureWindow();
  }
}
