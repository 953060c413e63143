package cn.egame.terminal.usersdk.logic;

/**
 * The owner of a float-tip listener: the message dialog that asked for the float info.
 */
interface MessageDialogCallback {
}
