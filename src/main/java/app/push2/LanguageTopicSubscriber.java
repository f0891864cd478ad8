/*
 * Handles Firebase messaging results in two roles. As a completion listener, Q subscribes to a
 * language topic and reports the token task's outcome to the game. It queues the token with status
 * 0 on success, or logs any exception and queues status -1 with "firebase failure". As a success
 * listener, c calls h on the result when messaging.e.f() is true in mode 1. Other modes pass a
 * non-null message's a to x0.b_2.q and then call messaging.e().
 */
package app.push2;

import app.push.TypedString;

import com.google.firebase.messaging.FirebaseMessaging;

import io.sentry.y3_2;

import java.util.Locale;

import q.n_2;

import s1.a0_2;

import w0.d_2;
import w0.f;
import w0.j_2;
import w0.l_2;
import w0.p_2;

public final class LanguageTopicSubscriber implements w0.d_2, f {

    public final int mode;
    public final FirebaseMessaging messaging;
    
    public LanguageTopicSubscriber(FirebaseMessaging messaging, int mode) {
        this.mode = mode;
        this.messaging = messaging;
    }
    
    @Override
    public final void Q(p_2 tokenTask) {
        // Subscribes to the topic of the device language, e.g. "lang_EN"
        String topic = "lang_" + Locale.getDefault().getLanguage().toUpperCase();

        p_2 registration = messaging.h;
        TypedString subscribeOperation = new TypedString(topic, 4);
        registration.getClass();
        n_2 executor = j_2.a;
        p_2 registrationTask = new p_2();
        l_2 listener = new l_2(executor, subscribeOperation, registrationTask);
        registration.b.b(listener);
        registration.o();

        // The topic steps above run before the token task is checked, so they run on success and
        // failure alike.
        if (tokenTask.i()) {
            com.sellerex.titan.GameApp.queuePushNotificationValueUpdate(0, (String) tokenTask.g(), "");
            return;
        }

        Exception exception = tokenTask.f();
        if (exception != null) {
            y3_2.c().w(exception);
        }

        com.sellerex.titan.GameApp.queuePushNotificationValueUpdate(-1, "", "firebase failure");
    }

	@Override
	public void c(Object result) {
        int mode = this.mode;
        FirebaseMessaging messaging = this.messaging;
        
        switch(mode) {
        case 1: {
            a0_2 topicsSubscriber = (a0_2) result;
            
            if(messaging.e.f())
            {
                topicsSubscriber.h();
            }
            
            return;
        }
        default: {
            c0.a_2 message = (c0.a_2) result;

            messaging.getClass();

            // A null message is ignored without touching messaging.
            if(message != null)
            {
                x0.b_2.q(message.a);
                messaging.e();
            }
            
            return;
        }}
	}
}
