/*
 * Maps each wizard button's action code to an AI task by passing startEntry on the owning activity
 * a localized title, a prompt template and a flag. The templates carry {{LANGUAGE}} and
 * {{ATTACHED_TEXT}} placeholders, and the question and instruction templates also carry
 * {{USER_PROMPT}}; this listener does no substitution itself. Codes 0 to 7 pick specific tasks,
 * and any other code falls back to the listen-friendly rewrite.
 */
package aiui;

import android.view.View;

import com.jaldario.ap.vreader.R;
import com.jaldario.ap.vreader.ai.AIWizardActivity;

public final class AIWizardClickListener implements View.OnClickListener {
    public final int action;
    public final AIWizardActivity activity;

    public AIWizardClickListener(AIWizardActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        AIWizardActivity owner = activity;
        // Case order in a switch does not affect matching, so the default listed first still runs
        // only when action is outside 0 through 7.
        switch (action) {
            default:
                // Fallback task: rewrite the attached text for listening. Like every template
                // here, it asks for no special characters, expanded abbreviations and a short
                // opening title sentence, so the output reads well through text to speech; the
                // flag is false because the template has no user prompt placeholder.
                owner.startEntry(
                        owner.getString(R.string.ai_listen_title),
                        "Rewrite the attached text in {{LANGUAGE}} so it is easier to listen to. Use short, clear, natural sentences. Preserve the original meaning, important facts, names, dates, and numbers. Remove repetition, overly complex phrasing, and unnecessary detail. Make the result sound smooth and natural when read aloud. Do not invent missing information. Do not add special characters like hashes etc, make sure all abbreviations are expanded, it should be easy to listen to when read by tts. Add short sentence at the beginning as a title.\nAttached text:\n{{ATTACHED_TEXT}}",
                        false);
                // This break is required because default sits above case 0; without it an
                // unmatched action would fall through and also start the question entry.
                break;
            // Question answering: the flag is true, which matches the {{USER_PROMPT}} placeholder
            // in this template.
            case 0:
                owner.startEntry(
                        owner.getString(R.string.ai_qea_title),
                        "Answer the user question in {{LANGUAGE}}. Use the attached text when it is relevant. If the attached text is empty or not relevant, answer the question normally. Be accurate and do not invent missing facts. If the attached text does not contain enough information, say so briefly. Do not add special characters like hashes etc, make sure all abbreviations are expanded, it should be easy to listen to when read by tts. Add short sentence at the beginning as a title.\n\nUser question:\n{{USER_PROMPT}}\n\nAttached text:\n{{ATTACHED_TEXT}}",
                        true);
                break;
            // Free instruction: as in case 0, the template includes {{USER_PROMPT}}, so the flag
            // is true.
            case 1:
                owner.startEntry(
                        owner.getString(R.string.ai_proc_title),
                        "Follow the user instruction and write the result in {{LANGUAGE}}. Use the attached text as source material when it is relevant. If the attached text is empty or not relevant, follow the instruction normally. Be accurate and do not invent missing facts. Do not add special characters like hashes etc, make sure all abbreviations are expanded, it should be easy to listen to when read by tts. Add short sentence at the beginning as a title.\nUser instruction:\n{{USER_PROMPT}}\n\nAttached text:\n{{ATTACHED_TEXT}}",
                        true);
                break;
            // Translation into the selected language; only the attached text is used, so the flag
            // is false.
            case 2:
                owner.startEntry(
                        owner.getString(R.string.ai_translate_title),
                        "Translate the attached text into {{LANGUAGE}}. Preserve the original meaning, names, numbers, and important details. Keep the result natural and easy to understand. Do not add explanations or comments unless a very short clarification is necessary. Do not add special characters like hashes etc, make sure all abbreviations are expanded, it should be easy to listen to when read by tts. Add short sentence at the beginning as a title.\nAttached text:\n{{ATTACHED_TEXT}}",
                        false);
                break;
            // News extraction from the attached text; the template tells the model to say so
            // briefly when no news is present.
            case 3:
                owner.startEntry(
                        owner.getString(R.string.ai_news_title),
                        "Read the attached text and extract the most important news, updates, and events mentioned in it. Write a concise summary in {{LANGUAGE}}. Focus on concrete facts, announcements, changes, dates, and key developments. Ignore repetition, ads, menus, and unrelated content. If there is no clear news content, say so briefly. Do not add special characters like hashes etc, make sure all abbreviations are expanded, it should be easy to listen to when read by tts. Add short sentence at the beginning as a title.\nAttached text:\n{{ATTACHED_TEXT}}",
                        false);
                break;
            // Short summary: an overview first, then the main points.
            case 4:
                owner.startEntry(
                        owner.getString(R.string.ai_short_summary_title),
                        "Summarize the attached text in {{LANGUAGE}}. Start with a short overview, then present the most important points clearly. Preserve the original meaning while removing repetition and minor details. Do not add special characters like hashes etc, make sure all abbreviations are expanded, it should be easy to listen to when read by tts. Add short sentence at the beginning as a title.\nAttached text:\n{{ATTACHED_TEXT}}",
                        false);
                break;
            // Key point extraction, including decisions and action items when they are present.
            case 5:
                owner.startEntry(
                        owner.getString(R.string.ai_key_points_title),
                        "Extract the key information from the attached text and present it in {{LANGUAGE}}. Include the main ideas, important facts, names, dates, numbers, decisions, and action items when they are present. Use a clear and organized format. Do not invent missing details. Do not add special characters like hashes etc, make sure all abbreviations are expanded, it should be easy to listen to when read by tts. Add short sentence at the beginning as a title.\nAttached text:\n{{ATTACHED_TEXT}}",
                        false);
                break;
            // Simplified rewrite with plain-language explanations of difficult terms.
            case 6:
                owner.startEntry(
                        owner.getString(R.string.ai_simplify_title),
                        "Rewrite and explain the attached text in simple {{LANGUAGE}}. Use short, clear sentences. Explain difficult words and concepts in plain language. Keep the important meaning and facts. When helpful, include short explanations for difficult terms. Do not add special characters like hashes etc, make sure all abbreviations are expanded, it should be easy to listen to when read by tts. Add short sentence at the beginning as a title.\nAttached text:\n{{ATTACHED_TEXT}}",
                        false);
                break;
            // Study notes with headings and bullet points; as in cases 2 to 6, no user prompt is
            // needed, so the flag is false.
            case 7:
                owner.startEntry(
                        owner.getString(R.string.ai_notes_title),
                        "Turn the attached text into structured study notes in {{LANGUAGE}}. Use clear headings and concise bullet points. Include the main topic, key facts, important definitions, dates, numbers, and conclusions when they are present. Keep the notes clear and useful for learning. Do not add special characters like hashes etc, make sure all abbreviations are expanded, it should be easy to listen to when read by tts. Add short sentence at the beginning as a title.\nAttached text:\n{{ATTACHED_TEXT}}",
                        false);
                break;
        }
    }
}
