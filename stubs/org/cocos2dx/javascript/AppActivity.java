package org.cocos2dx.javascript;

import org.cocos2dx.lib.Cocos2dxActivity;

/** Stand-in for the Cocos project template's activity; it adds nothing to Cocos2dxActivity. */
public class AppActivity extends Cocos2dxActivity {
}
