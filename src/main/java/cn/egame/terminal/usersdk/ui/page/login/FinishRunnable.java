/*
 * When run, closes the fast-login fragment's activity; FastLoginCallback posts it with a delay.
 */
package cn.egame.terminal.usersdk.ui.page.login;

class FinishRunnable implements Runnable {
  final FastLoginCallback owner;

  FinishRunnable(FastLoginCallback fastLoginCallback) {
    this.owner = fastLoginCallback;
  }

  @Override public void run() {
    owner.fragment.activity.finish();
  }
}
