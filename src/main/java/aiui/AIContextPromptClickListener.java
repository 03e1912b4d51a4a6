/*
 * Maps the preset index fixed at construction to a localized title and a prompt template, and
 * passes both to the wizard activity's startEntry together with a boolean flag. Every template
 * asks for output in {{LANGUAGE}} built from {{ATTACHED_TEXT}}. Only the first two templates also
 * carry {{USER_PROMPT}}. The placeholders stay literal here because this class does not substitute
 * them. All nine templates end with the same text-to-speech guidance, so a change to that wording
 * has to be repeated in each string.
 */
package aiui;

import android.view.View;

import com.jaldario.ap.vreader.R;
import com.jaldario.ap.vreader.ai.AIContextWizardActivity;

public final class AIContextPromptClickListener implements View.OnClickListener {
    /**
     * Selects the preset: 0 to 7 pick a specific template, and any other value, negatives
     * included, reaches the default read-aloud rewrite.
     */
    public final int promptIndex;
    /**
     * Wizard screen that supplies the titles through getString and receives the chosen entry
     * through startEntry.
     */
    public final AIContextWizardActivity activity;
    
    public AIContextPromptClickListener(AIContextWizardActivity activity, int promptIndex) {
        this.promptIndex = promptIndex;
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View v) {
        AIContextWizardActivity activity = this.activity;
        // Every case ends in return, so exactly one startEntry call runs per click and no preset
        // falls through into the next.
        switch (promptIndex) {
            case 0:
                // Question-and-answer preset. Its template holds both {{USER_PROMPT}} and
                // {{ATTACHED_TEXT}}. In this switch the third argument is true for exactly the two
                // templates that contain {{USER_PROMPT}}.
                activity.startEntry(
                        activity.getString(R.string.ai_qea_title),
                        "Answer the user question in {{LANGUAGE}}. Use the attached text when it is relevant. If the attached text is empty or not relevant, answer the question normally. Be accurate and do not invent missing facts. If the attached text does not contain enough information, say so briefly. Do not add special characters like hashes etc, make sure all abbreviations are expanded, it should be easy to listen to when read by tts. Add short sentence at the beginning as a title.\n\nUser question:\n{{USER_PROMPT}}\n\nAttached text:\n{{ATTACHED_TEXT}}",
                        true
                );
                return;
            case 1:
                // Instruction preset, also passing true because its template embeds
                // {{USER_PROMPT}} next to the attached text.
                activity.startEntry(
                        activity.getString(R.string.ai_proc_title),
                        "Follow the user instruction and write the result in {{LANGUAGE}}. Use the attached text as source material when it is relevant. If the attached text is empty or not relevant, follow the instruction normally. Be accurate and do not invent missing facts. Do not add special characters like hashes etc, make sure all abbreviations are expanded, it should be easy to listen to when read by tts. Add short sentence at the beginning as a title.\nUser instruction:\n{{USER_PROMPT}}\n\nAttached text:\n{{ATTACHED_TEXT}}",
                        true
                );
                return;
            case 2:
                // Translation preset. From here on every branch passes false, and its template
                // holds only {{LANGUAGE}} and {{ATTACHED_TEXT}}, so typed user input has no slot
                // in it.
                activity.startEntry(
                        activity.getString(R.string.ai_translate_title),
                        "Translate the attached text into {{LANGUAGE}}. Preserve the original meaning, names, numbers, and important details. Keep the result natural and easy to understand. Do not add explanations or comments unless a very short clarification is necessary. Do not add special characters like hashes etc, make sure all abbreviations are expanded, it should be easy to listen to when read by tts. Add short sentence at the beginning as a title.\nAttached text:\n{{ATTACHED_TEXT}}",
                        false
                );
                return;
            case 3:
                // News extraction preset. Its template tells the model to say so briefly when the
                // attached text has no clear news.
                activity.startEntry(
                        activity.getString(R.string.ai_news_title),
                        "Read the attached text and extract the most important news, updates, and events mentioned in it. Write a concise summary in {{LANGUAGE}}. Focus on concrete facts, announcements, changes, dates, and key developments. Ignore repetition, ads, menus, and unrelated content. If there is no clear news content, say so briefly. Do not add special characters like hashes etc, make sure all abbreviations are expanded, it should be easy to listen to when read by tts. Add short sentence at the beginning as a title.\nAttached text:\n{{ATTACHED_TEXT}}",
                        false
                );
                return;
            case 4:
                // Short summary preset, asking for an overview first and then the main points.
                activity.startEntry(
                        activity.getString(R.string.ai_short_summary_title),
                        "Summarize the attached text in {{LANGUAGE}}. Start with a short overview, then present the most important points clearly. Preserve the original meaning while removing repetition and minor details. Do not add special characters like hashes etc, make sure all abbreviations are expanded, it should be easy to listen to when read by tts. Add short sentence at the beginning as a title.\nAttached text:\n{{ATTACHED_TEXT}}",
                        false
                );
                return;
            case 5:
                // Key-points preset, listing the kinds of details to keep, such as names, dates,
                // numbers and action items.
                activity.startEntry(
                        activity.getString(R.string.ai_key_points_title),
                        "Extract the key information from the attached text and present it in {{LANGUAGE}}. Include the main ideas, important facts, names, dates, numbers, decisions, and action items when they are present. Use a clear and organized format. Do not invent missing details. Do not add special characters like hashes etc, make sure all abbreviations are expanded, it should be easy to listen to when read by tts. Add short sentence at the beginning as a title.\nAttached text:\n{{ATTACHED_TEXT}}",
                        false
                );
                return;
            case 6:
                // Simplification preset, asking for short sentences and plain explanations of
                // difficult terms.
                activity.startEntry(
                        activity.getString(R.string.ai_simplify_title),
                        "Rewrite and explain the attached text in simple {{LANGUAGE}}. Use short, clear sentences. Explain difficult words and concepts in plain language. Keep the important meaning and facts. When helpful, include short explanations for difficult terms. Do not add special characters like hashes etc, make sure all abbreviations are expanded, it should be easy to listen to when read by tts. Add short sentence at the beginning as a title.\nAttached text:\n{{ATTACHED_TEXT}}",
                        false
                );
                return;
            case 7:
                // Study-notes preset, asking for headings and bullet points.
                activity.startEntry(
                        activity.getString(R.string.ai_notes_title),
                        "Turn the attached text into structured study notes in {{LANGUAGE}}. Use clear headings and concise bullet points. Include the main topic, key facts, important definitions, dates, numbers, and conclusions when they are present. Keep the notes clear and useful for learning. Do not add special characters like hashes etc, make sure all abbreviations are expanded, it should be easy to listen to when read by tts. Add short sentence at the beginning as a title.\nAttached text:\n{{ATTACHED_TEXT}}",
                        false
                );
                return;
            default:
                // Reached for index 8 and for any value outside 0 to 7, for example -1 or 12. An
                // unexpected index therefore still starts the read-aloud rewrite instead of doing
                // nothing.
                activity.startEntry(
                        activity.getString(R.string.ai_listen_title),
                        "Rewrite the attached text in {{LANGUAGE}} so it is easier to listen to. Use short, clear, natural sentences. Preserve the original meaning, important facts, names, dates, and numbers. Remove repetition, overly complex phrasing, and unnecessary detail. Make the result sound smooth and natural when read aloud. Do not invent missing information. Do not add special characters like hashes etc, make sure all abbreviations are expanded, it should be easy to listen to when read by tts. Add short sentence at the beginning as a title.\nAttached text:\n{{ATTACHED_TEXT}}",
                        false
                );
        }
    }
}
