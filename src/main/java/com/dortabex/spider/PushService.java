/*
 * Adds nothing of its own; all behavior comes from the inherited JCommonService.
 */
package com.dortabex.spider;

import cn.jpush.android.service.JCommonService;

public class PushService extends JCommonService {}
