/*
 * Opens the shop with two downs and the left soft key. The first buy, made with no money, must not
 * raise upgrade 0, while a buy after adding 50 raises it by one and charges its cost. Moving left
 * from the first item wraps to consumable 2, and fire buys one of it at its listed price.
 */
package dormerix;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import dormerix.agent.GameData;
import dormerix.main.GameState;
import dormerix.screens.MainMenu;
import dormerix.screens.ShopScreen;

public class ShopTest {
	private static void openShop() {
		Harness.key(56);
		Harness.key(56);
		Harness.key(GameState.softKeyLeft);
		Harness.waitForScreen(ShopScreen.class);
	}

	@Test
	public void buysAnUpgradeAndAConsumableOnlyWithMoney() {
		Harness.toMainMenu();
		GameData.startPowerup(0);
		openShop();
		Harness.key(GameState.softKeyLeft);
		assertEquals(0, GameData.getPowerupLevel(0));
		Harness.key(GameState.softKeyRight);
		Harness.waitForScreen(MainMenu.class);

		GameData.addMoney(50);
		// The cost is read before buying, since the level it depends on changes with the purchase.
		int cost = GameData.getUpgradeCost(0);
		openShop();
		Harness.key(GameState.softKeyLeft);
		assertEquals(1, GameData.getPowerupLevel(0));
		assertEquals(50 - cost, GameData.getMoney());

		// left from the first item wraps to the last consumable
		Harness.key(52);
		int money = GameData.getMoney();
		Harness.key(53);
		assertEquals(1, GameData.getPowerupCount(2));
		assertEquals(money - GameData.consumablePrices[2], GameData.getMoney());
	}
}
