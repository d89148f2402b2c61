// Stand-in for the Getui push SDK's command result (com.igexin.sdk.message.GTCmdMessage). The app
// issues no push commands (alias, tags), so none is ever delivered; only the type is needed.
package com.igexin.sdk.message;

public class GTCmdMessage {
}
