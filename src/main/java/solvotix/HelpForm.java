/*
 * Shows a read-only text screen that either explains the game and its key controls or lists
 * publisher details, then returns to the parent canvas on its back command.
 */
package solvotix;

import Engine.GameCanvas;
import Engine.YLMidlet;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

/**
 * Form 的帮助子窗口
 */
public class HelpForm extends Form implements CommandListener {
	GameCanvas parent;
	public String title;
	public String text;
	public Command backCommand = new Command("返回", Command.BACK, 2);

	/**
	 * isHelp picks which fixed block of lines is appended; both paths register this form as its
	 * own listener so backCommand reaches commandAction.
	 */
	public HelpForm(GameCanvas _parent, boolean isHelp) {
		super("");
		parent = _parent;
		setCommandListener(this);
		addCommand(backCommand);   //添加返回前个窗口的命令
		if (isHelp) {
			append("游戏说明：\n开心系列第4款产品，开心象棋突破性地使用了更加完善的优化模拟算法，从根本上解决了手机象棋游戏中电脑棋路呆板的问题 以类似人脑的超级电脑对手，让玩家亲身体验象棋大师的魅力\n操作方法：\n（导航键上）--光标上移\n（导航键下）--光标下移\n（导航键左）--光标左移\n（导航键右）--光标右移\n（导航键中）--确定选项\n");
		}
		else {
			append("本产品由示例游戏发行\n");
			append("客服电话：\n");
			append( "10000000000\n");
			append("电子邮件：\n");
			append("service@publisher.exampl\n");
			append("e\n");
			append("公司主页：\n");
			append("www.publisher.example\n");
		}
		
	}

	/**
	 * Other commands are ignored; back switches the shared midlet's display to the canvas given at
	 * construction.
	 */
	public void commandAction(Command c, Displayable s) {
		if (c == backCommand)
			Display.getDisplay(YLMidlet.instance).setCurrent(parent);
	}
}
